/*
 * Gson-mapped body holding the numeric kyc_status field, read from the reply's responseBody
 * object.
 */
package app.kyc;

import com.google.gson.annotations.SerializedName;

public class KycStatusBody {
   @SerializedName("kyc_status")
   public int kycStatus;

    @Override
    public String toString() {
        return "ResponseBody{" +
                "kyc_status = '" + kycStatus + '\'' +
                "}";
    }
}
