/*
 * Subscription and follow state for a channel or user, keyed by channel_slug and slug.
 */
package app.post.model;

import com.google.gson.annotations.SerializedName;

public class SubscriptionBody {
    @SerializedName("channel_slug")
    public String channel_slug;

    @SerializedName("is_subscribed")
    public Integer subscribed;

    /**
     * is_following is stored under value, next to is_subscribed under subscribed. Both are
     * nullable Integers.
     */
    @SerializedName("is_following")
    public Integer value;

    @SerializedName("slug")
    public String slug;
}
