/*
 * Top-level envelope for a post list reply: the body with the posts, a code, a success flag and a
 * message, all filled by Gson.
 */
package app.feed.model;

import com.google.gson.annotations.SerializedName;

public class PostListResponse {

    @SerializedName("responseBody")
    public PostListBody responseBody;

    @SerializedName("code")
    public Integer code;

    @SerializedName("success")
    public Boolean success;

    @SerializedName("responseMessage")
    public String responseMessage;
}
