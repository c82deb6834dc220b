/*
 * Envelope for a block call, with status fields plus a BlockedUser body.
 */
package app.post.model;

import com.google.gson.annotations.SerializedName;

public class BlockedResponse {
    /**
     * The boxed code and success fields are null when the JSON omits them.
     */
    @SerializedName("code")
    public Integer code;

    @SerializedName("responseBody")
    public BlockedUser responseBody;

    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("success")
    public Boolean success;
}
