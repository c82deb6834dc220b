/*
 * Envelope whose responseBody is a PostIdPayload. code and success are boxed and are null when
 * omitted.
 */
package app.post.model;

import com.google.gson.annotations.SerializedName;

public class PostIdResponse {
    @SerializedName("code")
    public Integer code;

    @SerializedName("responseBody")
    public PostIdPayload responseBody;

    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("success")
    public Boolean success;

}
