/*
 * Gson-mapped description of one channel, covering its title, image, slug, price, subscriber
 * count, paid and subscribed state, ownership and category.
 */
package app.channel2;

import com.google.gson.annotations.SerializedName;

public class ChannelInfo {
    @SerializedName("title")
    public String title;

    @SerializedName("image")
    public String image;

    @SerializedName("channel_slug")
    public String channelSlug;

    /**
     * The price arrives as text, not as a number.
     */
    @SerializedName("price")
    public String price;

    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives, such as a String, a
     * Double, a map or a list.
     */
    @SerializedName("currency")
    public Object currency;

    @SerializedName("is_paid")
    public Boolean isPaid;

    @SerializedName("is_subscribed")
    public Integer isSubscribed;

    @SerializedName("my_channel")
    public Integer myChannel;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("subscribers_count")
    public Integer subscribersCount;

    @SerializedName("category")
    public String category;
}
