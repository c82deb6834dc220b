/*
 * Gson envelope for a follow list: code, success flag, message and a FollowResponseBody of people.
 */
package app.follow;

import com.google.gson.annotations.SerializedName;

public class FollowListResponse {

    @SerializedName("responseBody")
    public FollowResponseBody responseBody;

    @SerializedName("code")
    public int code;

    @SerializedName("success")
    public boolean success;

    @SerializedName("responseMessage")
    public String responseMessage;


    /**
     * Prints every field; the body expands through the toString of FollowResponseBody and of each
     * FollowDataItem, so the whole list appears.
     */
    @Override
    public String toString() {
        return
                "FollowListResponse{" +
                        "responseBody = '" + responseBody + '\'' +
                        ",code = '" + code + '\'' +
                        ",success = '" + success + '\'' +
                        ",responseMessage = '" + responseMessage + '\'' +
                        "}";
    }
}
