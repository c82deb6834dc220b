/*
 * Envelope for a notification list response, with a NotificationList under responseBody.
 */
package app.notification.model;

import com.google.gson.annotations.SerializedName;

public class NotificationResponse {
    /**
     * Boxed Integer and Boolean fields stay null when absent, so unboxing them without a check
     * throws a NullPointerException.
     */
    @SerializedName("code")
    public Integer code;

    @SerializedName("responseBody")
    public NotificationList responseBody;

    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("success")
    public Boolean success;
}
