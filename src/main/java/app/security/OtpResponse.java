/*
 * Gson reads an envelope carrying an OtpBody with the status code, success flag and message;
 * absent keys leave boxed fields null.
 */
package app.security;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused"})
public class OtpResponse{
    @SerializedName("code")
    public Integer code;
    @SerializedName("responseBody")
    public OtpBody responseBody;
    @SerializedName("success")
    public Boolean success;
    @SerializedName("responseMessage")
    public String responseMessage;
}
