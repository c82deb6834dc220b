/*
 * Wraps the announcements JSON array as a list of Announcement.
 */
package app.announcement;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnnouncementList {
    @SerializedName("announcements")
    public List<Announcement> announcements;

}
