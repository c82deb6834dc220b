/*
 * Holds one feed post as mapped by Gson from the JSON keys in the annotations, and implements
 * Parcelable so a post can be passed between Android components. The Parcel constructor and
 * writeToParcel form a pair that must handle the same fields in the same order, because a Parcel
 * has no field names, only a sequence of values. Boxed fields go through writeValue and readValue,
 * so null survives a round trip. The nested fields object travels as its own Parcelable.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MyAllPost implements Parcelable {

    @SerializedName("id")
    public Integer id;

    @SerializedName("title")
    public String title;

    @SerializedName("post_type")
    public Integer postType;

    @SerializedName("description")
    public String description;

    /**
     * Nested media data. It is written with writeParcelable and read back with the PostFields
     * class loader, so a null value round-trips as null.
     */
    @SerializedName("fields")
    public PostFields fields;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("created_by")
    public Integer createdBy;

    @SerializedName("slug")
    public String slug;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("user_id")
    public Integer userId;
    @SerializedName("channel_name")
    public String channelName;

    @SerializedName("channel_image")
    public String channelImage;

    @SerializedName("channel_slug")
    public String channelSlug;

    @SerializedName("is_paid")
    public Boolean isPaid;

    @SerializedName("category")
    public String category;

    @SerializedName("user_image")
    public String userImage;

    @SerializedName("user_profession")
    public String userProfession;

    /**
     * Like the other is* and my* flags below, this is an Integer rather than a Boolean (unlike
     * isPaid), so Gson reads a numeric JSON value here. It stays null when the key is absent.
     */
    @SerializedName("my_post")
    public Integer myPost;

    @SerializedName("likes_count")
    public Integer likesCount;

    @SerializedName("shares_count")
    public Integer sharesCount;

    @SerializedName("is_liked")
    public Integer isLiked;

    @SerializedName("is_subscribed")
    public Integer isSubscribed;

    @SerializedName("is_following")
    public Integer isFollowing;

    @SerializedName("channel_price")
    public String channelPrice;

    @SerializedName("channel_currency")
    public String channelCurrency;

    /**
     * Filled from the JSON key "currency_symbol", not from a channel-prefixed key, despite the
     * field name.
     */
    @SerializedName("currency_symbol")
    public String channelSymbol;

    @SerializedName("chat_user_id")
    public String chatUserId;
    
    /**
     * Filled from the JSON key "mobile". In the Parcel it is the final value, after isAdminPost,
     * not in declaration order.
     */
    @SerializedName("mobile")
    public String userMobile;

    @SerializedName("subscribers_count")
    public Integer subscribersCount;

    /**
     * These two fields carry no annotation, so Gson matches them by the field name itself under
     * its default naming. They still take part in parcelling.
     */
    public Integer isHidden;
    public Integer isDeleted;

    @SerializedName("is_verified")
    public Integer isVerified;

    @SerializedName("is_admin_post")
    public Integer isAdminPost;

    /**
     * All fields start null here; Gson can use this constructor before it sets fields from JSON.
     */
    public MyAllPost() {
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them. Adding, removing or moving
     * a field in one method without the other shifts every later value and corrupts the post.
     */
    public MyAllPost(Parcel in) {
        // readValue returns the Integer, or null, that writeValue tagged, so the cast holds as
        // long as the write side used writeValue for this slot.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        postType = (Integer) in.readValue(Integer.class.getClassLoader());
        description = in.readString();
        fields = in.readParcelable(PostFields.class.getClassLoader());
        createdAt = in.readString();
        createdBy = (Integer) in.readValue(Integer.class.getClassLoader());
        slug = in.readString();
        userName = in.readString();
        userId = (Integer) in.readValue(Integer.class.getClassLoader());
        channelName = in.readString();
        channelImage = in.readString();
        channelSlug = in.readString();
        isPaid = (Boolean) in.readValue(Boolean.class.getClassLoader());
        category = in.readString();
        userImage = in.readString();
        userProfession = in.readString();
        myPost = (Integer) in.readValue(Integer.class.getClassLoader());
        likesCount = (Integer) in.readValue(Integer.class.getClassLoader());
        sharesCount = (Integer) in.readValue(Integer.class.getClassLoader());
        isLiked = (Integer) in.readValue(Integer.class.getClassLoader());
        isSubscribed = (Integer) in.readValue(Integer.class.getClassLoader());
        isFollowing = (Integer) in.readValue(Integer.class.getClassLoader());
        channelPrice = in.readString();
        channelCurrency = in.readString();
        channelSymbol = in.readString();
        chatUserId = in.readString();
        subscribersCount = (Integer) in.readValue(Integer.class.getClassLoader());
        isHidden = (Integer) in.readValue(Integer.class.getClassLoader());
        isDeleted = (Integer) in.readValue(Integer.class.getClassLoader());
        isVerified = (Integer) in.readValue(Integer.class.getClassLoader());
        isAdminPost = (Integer) in.readValue(Integer.class.getClassLoader());
        // Read last to match the final writeString in writeToParcel.
        userMobile = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild posts, and arrays of posts, from a Parcel.
     */
    public static final Creator<MyAllPost> CREATOR = new Creator<MyAllPost>() {
        @Override
        public MyAllPost createFromParcel(Parcel in) {
            return new MyAllPost(in);
        }

        @Override
        public MyAllPost[] newArray(int size) {
            // Returns an array of the requested length with every slot null; Android fills it.
            return new MyAllPost[size];
        }
    };

    @Override
    public String toString() {
        // Builds a debug string in which strings are quoted and numbers and flags are not; a null
        // field prints as "null".
        return "MyAllPost{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", postType=" + postType +
                ", description='" + description + '\'' +
                ", fields=" + fields +
                ", createdAt='" + createdAt + '\'' +
                ", createdBy=" + createdBy +
                ", slug='" + slug + '\'' +
                ", userName='" + userName + '\'' +
                ", userId=" + userId +
                ", channelName='" + channelName + '\'' +
                ", channelImage='" + channelImage + '\'' +
                ", channelSlug='" + channelSlug + '\'' +
                ", isPaid=" + isPaid +
                ", category='" + category + '\'' +
                ", userImage='" + userImage + '\'' +
                ", userProfession='" + userProfession + '\'' +
                ", myPost=" + myPost +
                ", likesCount=" + likesCount +
                ", sharesCount=" + sharesCount +
                ", isLiked=" + isLiked +
                ", isSubscribed=" + isSubscribed +
                ", isFollowing=" + isFollowing +
                ", subcribersCount=" + subscribersCount +
                ", channelPrice='" + channelPrice + '\'' +
                ", channelCurrency='" + channelCurrency + '\'' +
                ", channelSymbol='" + channelSymbol + '\'' +
                ", isHidden=" + isHidden +
                ", isDeleted=" + isDeleted +
                ", userMobile=" + userMobile +
                ", isVerified=" + isVerified +
                ", isAdminPost=" + isAdminPost +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are carried in the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed numbers and booleans use writeValue, which writes a type tag before the value, so
        // null is kept and readValue can restore it.
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeValue(postType);
        dest.writeString(description);
        // Passes the caller's flags on to the nested object's own writeToParcel.
        dest.writeParcelable(fields, flags);
        dest.writeString(createdAt);
        dest.writeValue(createdBy);
        dest.writeString(slug);
        dest.writeString(userName);
        dest.writeValue(userId);
        dest.writeString(channelName);
        dest.writeString(channelImage);
        dest.writeString(channelSlug);
        dest.writeValue(isPaid);
        dest.writeString(category);
        dest.writeString(userImage);
        dest.writeString(userProfession);
        dest.writeValue(myPost);
        dest.writeValue(likesCount);
        dest.writeValue(sharesCount);
        dest.writeValue(isLiked);
        dest.writeValue(isSubscribed);
        dest.writeValue(isFollowing);
        dest.writeString(channelPrice);
        dest.writeString(channelCurrency);
        dest.writeString(channelSymbol);
        dest.writeString(chatUserId);
        dest.writeValue(subscribersCount);
        dest.writeValue(isHidden);
        dest.writeValue(isDeleted);
        dest.writeValue(isVerified);
        dest.writeValue(isAdminPost);
        // Must stay last to line up with the read of userMobile at the end of the Parcel
        // constructor.
        dest.writeString(userMobile);
    }
}
