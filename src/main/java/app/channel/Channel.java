package app.channel;

import android.os.Parcel;
import android.os.Parcelable;
import f.t.f.d0.b;

public class Channel implements Parcelable {

    /**
     * Boxed Boolean holds true, false or null, and unboxing null throws.
     */
    @b("is_paid")
    public Boolean paidChannel;

    @b("title")
    public String title;

    @b("subscribers_count")
    public int subscribersCount;

    @b("category")
    public String category;

    @b("image")
    public String image;

    @b("currency")
    public String channelCurrency;

    /**
     * The price is kept as text, not a number.
     */
    @b("price")
    public String channelPrice;

    @b("description")
    public String channelDescription;

    @b("channel_slug")
    public String channelSlug;

    public Channel() {
    }

    /**
     * Read order must mirror writeToParcel exactly: image, subscribersCount, title, category,
     * channelSlug, channelDescription, paidChannel, channelPrice, channelCurrency.
     */
    public Channel(Parcel in) {
        image = in.readString();
        subscribersCount = in.readInt();
        title = in.readString();
        category = in.readString();
        channelSlug = in.readString();
        channelDescription = in.readString();
        // readValue paired with writeValue keeps a null paidChannel null, a state a plain int or
        // boolean write would lose.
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
