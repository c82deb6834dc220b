/*
 * Envelope wrapping a PostsPage under responseBody. The boxed code and success fields are null
 * when absent.
 */
package app.post.model;

import com.google.gson.annotations.SerializedName;

public class PostsResponse {
    @SerializedName("code")
    public Integer code;

    @SerializedName("responseBody")
    public PostsPage responseBody;

    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("success")
    public Boolean success;
}
