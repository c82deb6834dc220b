/*
 * Envelope that wraps a LikeBody under responseBody, along with code, message and success.
 */
package app.post.model;

import com.google.gson.annotations.SerializedName;

public class LikeResponse {
    /**
     * Boxed, so this is null rather than 0 when absent. The same holds for success.
     */
    @SerializedName("code")
    public Integer code;

    @SerializedName("responseBody")
    public LikeBody responseBody;

    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("success")
    public Boolean success;
}
