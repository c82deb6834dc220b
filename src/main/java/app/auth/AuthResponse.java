/*
 * Gson decodes the standard reply of message, flag, body and code, whose body carries one string
 * in OtpBody.
 */
package app.auth;

import com.google.gson.annotations.SerializedName;

public class AuthResponse {
    @SerializedName("responseMessage")
    public String responseMessage;
    @SerializedName("success")
    public Boolean success;
    @SerializedName("responseBody")
    public OtpBody responseBody;
    @SerializedName("code")
    public Integer code;
}
