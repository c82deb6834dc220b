/*
 * Gson reads an envelope carrying a single SecurityQuestionDetail with the status code, success
 * flag and message; boxed fields stay null when absent.
 */
package app.security;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused"})
public class SecurityQuestionDetailResponse {
    @SerializedName("responseBody")
    public SecurityQuestionDetail responseBody;
    @SerializedName("code")
    public Integer code;
    @SerializedName("success")
    public Boolean success;
    @SerializedName("responseMessage")
    public String responseMessage;
}
