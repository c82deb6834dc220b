/*
 * Holds account verification and payment state that Gson decodes from snake_case JSON keys; the
 * wrapper types leave a field null when its key is absent or null.
 */
package app.account;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class AccountStatus {
    @SerializedName("kyc_verified")
    public Boolean kycVerified;
    @SerializedName("kyc_step")
    public Integer kycStep;
    @SerializedName("account_type")
    public Integer accountType;
    @SerializedName("kyc_status")
    public Integer kycStatus;
    /**
     * Starts null and stays null if the JSON omits the key, so callers must check before
     * iterating.
     */
    @SerializedName("account_details")
    public List<PriceItem> accountDetails = null;
    @SerializedName("is_paid")
    public Boolean isPaid;
    @SerializedName("premium_is_paid")
    public Boolean premiumIsPaid;
}
