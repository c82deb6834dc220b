/*
 * Gson decodes the reply of message, flag, code and a body that carries a single token string.
 */
package app.contest;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {
    @SerializedName("responseMessage")
    public String responseMessage;
    @SerializedName("success")
    public Boolean success;
    @SerializedName("responseBody")
    public TokenBody responseBody;
    @SerializedName("code")
    public Integer code;
}
