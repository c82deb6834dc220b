/*
 * Gson-mapped envelope whose responseBody is a UserProfile, with code, success and responseMessage
 * reporting the outer result.
 */
package app.kyc;

import com.google.gson.annotations.SerializedName;

public class UserProfileResponse {

    /**
     * Gson leaves this null when the JSON has no responseBody key.
     */
    @SerializedName("responseBody")
    public UserProfile responseBody;

    @SerializedName("code")
    public int code;

    @SerializedName("success")
    public boolean success;

    @SerializedName("responseMessage")
    public String responseMessage;

    @Override
    public String toString() {
        return "KycResponse{" +
                "responseBody = '" + responseBody + '\'' +
                ",code = '" + code + '\'' +
                ",success = '" + success + '\'' +
                ",responseMessage = '" + responseMessage + '\'' +
                "}";
    }
}
