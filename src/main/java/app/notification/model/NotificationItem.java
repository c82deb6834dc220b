/*
 * One notification entry that Gson maps from snake_case keys onto the fields below. Every field is
 * a reference type, so each key missing from the JSON leaves null.
 */
package app.notification.model;

import com.google.gson.annotations.SerializedName;

public class NotificationItem {

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("message")
    public String message;

    @SerializedName("profile_image")
    public String profile_image;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("channel_title")
    public String channelTitle;

    /**
     * Bound to the image key but stored under the name channelImage, so the JSON key and the field
     * name differ.
     */
    @SerializedName("image")
    public String channelImage;

    /**
     * A boxed Integer, so an absent post_id stays null instead of becoming 0.
     */
    @SerializedName("post_id")
    public Integer postId;

    @SerializedName("action")
    public String action;
}
