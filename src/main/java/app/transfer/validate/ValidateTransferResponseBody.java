/*
 * Gson-mapped result of a transfer check: whether the balance suffices, whether KYC is verified,
 * and the numeric KYC status.
 */
package app.transfer.validate;

import com.google.gson.annotations.SerializedName;

public class ValidateTransferResponseBody {
    @SerializedName("has_balance")
    public boolean hasBalance;
    @SerializedName("kyc_verified")
    public boolean kycVerified;
    @SerializedName("kyc_status")
    public int kycStatus;

    /**
     * Prints has_balance and kyc_verified only; kycStatus does not appear in the output.
     */
    @Override
    public String toString() {
        return "ResponseBody{" +
                "has_balance = '" + hasBalance + '\'' +
                ",kyc_verified = '" + kycVerified + '\'' +
                "}";
    }
}
