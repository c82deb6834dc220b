/*
 * Holds one channel that Gson fills from JSON, and carries it between Android components as a
 * Parcel. writeToParcel and the Parcel constructor must handle the nine fields in the same order,
 * because a Parcel stores values by position, not by name.
 */
package app.channel;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class Channel implements Parcelable {

    /**
     * Boxed Boolean, so a missing is_paid key stays null rather than false.
     */
    @SerializedName("is_paid")
    public Boolean paidChannel;

    @SerializedName("title")
    public String title;

    /**
     * Primitive int, so a missing subscribers_count leaves 0.
     */
    @SerializedName("subscribers_count")
    public int subscribersCount;

    @SerializedName("category")
    public String category;

    @SerializedName("image")
    public String image;

    @SerializedName("currency")
    public String channelCurrency;

    @SerializedName("price")
    public String channelPrice;

    @SerializedName("description")
    public String channelDescription;

    @SerializedName("channel_slug")
    public String channelSlug;

    public Channel() {
    }

    public Channel(Parcel in) {
        image = in.readString();
        subscribersCount = in.readInt();
        title = in.readString();
        category = in.readString();
        channelSlug = in.readString();
        channelDescription = in.readString();
        // readValue with Boolean's class loader restores null as well as true or false, matching
        // writeValue below; readInt or readString could not keep a null flag.
        paidChannel = (Boolean) in.readValue(Boolean.class.getClassLoader());
        channelPrice = in.readString();
        channelCurrency = in.readString();
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(image);
        parcel.writeInt(subscribersCount);
        parcel.writeString(title);
        parcel.writeString(category);
        parcel.writeString(channelSlug);
        parcel.writeString(channelDescription);
        parcel.writeValue(paidChannel);
        parcel.writeString(channelPrice);
        parcel.writeString(channelCurrency);
    }


}
