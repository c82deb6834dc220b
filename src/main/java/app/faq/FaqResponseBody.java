/*
 * Holds the FAQ items found under the JSON data key, with a debug toString.
 */
package app.faq;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FaqResponseBody {

    @SerializedName("data")
    public List<FaqItem> faq;

    @Override
    public String toString() {
        return
                "ResponseBody{" +
                        "faq = '" + faq + '\'' +
                        "}";
    }
}
