package app.announcement;

import com.google.gson.annotations.SerializedName;

/**
 * Read the list through responseMessage.announcements; responseBody is a String field.
 */
public class AnnouncementResponse {
    // The field names are swapped relative to their JSON keys.
    @SerializedName("responseBody")
    public AnnouncementList responseMessage;

    @SerializedName("code")
    public int code;

    @SerializedName("success")
    public boolean success;

    @SerializedName("responseMessage")
    public String responseBody;
}
