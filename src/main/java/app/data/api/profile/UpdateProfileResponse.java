package app.data.api.profile;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to updateProfile.
 */
public class UpdateProfileResponse {
    @SerializedName("success")
    public boolean success;

    @SerializedName("responseMessage")
    public String responseMessage;
}
