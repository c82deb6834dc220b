package app.announcement;

import f.t.f.d0.b;

/**
 * Read the list through responseMessage.announcements; responseBody is a String field.
 */
public class AnnouncementResponse {
    // The field names are swapped relative to their JSON keys.
    @b("responseBody")
    public AnnouncementList responseMessage;

    @b("code")
    public int code;

    @b("success")
    public boolean success;

    @b("responseMessage")
    public String responseBody;
}
