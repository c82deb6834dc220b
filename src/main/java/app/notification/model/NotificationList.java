/*
 * Holds the notifications array in data, which stays null when the key is missing.
 */
package app.notification.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class NotificationList {
    @SerializedName("notifications")
    public List<NotificationItem> data = null;
}
