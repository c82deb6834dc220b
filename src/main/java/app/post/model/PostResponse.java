/*
 * Envelope whose responseBody is a PostIdBody, so only post_id is read from the body. code and
 * success stay null when missing.
 */
package app.post.model;

import com.google.gson.annotations.SerializedName;

public class PostResponse {
    @SerializedName("code")
    public Integer code;

    @SerializedName("responseBody")
    public PostIdBody responseBody;

    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("success")
    public Boolean success;
}
