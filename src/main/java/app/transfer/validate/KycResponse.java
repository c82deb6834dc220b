/*
 * Gson-mapped envelope for a transfer validation reply, with a ValidateTransferResponseBody as its
 * body and code, success and responseMessage as the outer result.
 */
package app.transfer.validate;

import com.google.gson.annotations.SerializedName;

public class KycResponse {

    /**
     * This class shares its simple name with app.kyc.KycResponse, so code that uses both needs a
     * fully qualified name.
     */
    @SerializedName("responseBody")
    public ValidateTransferResponseBody responseBody;

    @SerializedName("code")
    public int code;

    @SerializedName("success")
    public boolean success;

    @SerializedName("responseMessage")
    public String responseMessage;

    @Override
    public String toString() {
        return "ValidateTransferResponse{" +
                "responseBody = '" + responseBody + '\'' +
                ",code = '" + code + '\'' +
                ",success = '" + success + '\'' +
                ",responseMessage = '" + responseMessage + '\'' +
                "}";
    }

}
