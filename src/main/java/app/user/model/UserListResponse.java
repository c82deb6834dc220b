/*
 * Envelope for a user list, with a UserListBody under responseBody.
 */
package app.user.model;

import com.google.gson.annotations.SerializedName;

public class UserListResponse {
    /**
     * Primitive int and boolean fields read as 0 and false when their keys are missing.
     */
    @SerializedName("code")
    public int code;

    @SerializedName("responseBody")
    public UserListBody responseBody;

    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("success")
    public boolean success;
}
