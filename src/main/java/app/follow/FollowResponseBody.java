/*
 * Holds the follow list from the JSON data key; toString prints it through each item's toString.
 */
package app.follow;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowResponseBody {

    @SerializedName("data")
    public List<FollowDataItem> data;

    @Override
    public String toString() {
        return
                "ResponseBody{" +
                        "data = '" + data + '\'' +
                        "}";
    }
}
