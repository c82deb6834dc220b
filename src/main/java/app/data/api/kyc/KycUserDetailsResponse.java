package app.data.api.kyc;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to kyc/userDetails.
 */
public class KycUserDetailsResponse {
    @SerializedName("success")
    public boolean success;

    @SerializedName("responseMessage")
    public String responseMessage;
}
