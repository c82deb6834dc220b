/*
 * Gson reads an envelope whose body wraps the list of security questions, along with the status
 * code, success flag and message.
 */
package app.security;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused"})
public class SecurityQuestionsResponse {
    @SerializedName("responseBody")
    public SecurityQuestionsBody responseBody;
    @SerializedName("code")
    public Integer code;
    @SerializedName("success")
    public Boolean success;
    @SerializedName("responseMessage")
    public String responseMessage;
}
