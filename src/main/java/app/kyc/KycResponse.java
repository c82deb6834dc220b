/*
 * Gson-mapped envelope for a KYC status reply: the nested body carries the status code, and code,
 * success and responseMessage give the outer result of the call.
 */
package app.kyc;

import com.google.gson.annotations.SerializedName;

public class KycResponse {

    @SerializedName("responseBody")
    public KycStatusBody responseBody;

    @SerializedName("code")
    public int code;

    @SerializedName("success")
    public boolean success;

    @SerializedName("responseMessage")
    public String responseMessage;

    /**
     * Prints each field in quotes; the body prints through its own toString.
     */
    @Override
    public String toString() {
        return "KycErrorResponse{" +
                "responseBody = '" + responseBody + '\'' +
                ",code = '" + code + '\'' +
                ",success = '" + success + '\'' +
                ",responseMessage = '" + responseMessage + '\'' +
                "}";
    }
}
