package app.data.api;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a 428 reply: whether the account's mobile number is verified.
 */
public class MobileStatusBody {
    @SerializedName("mobile_status")
    public boolean mobileStatus;
}
