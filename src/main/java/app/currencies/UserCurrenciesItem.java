/*
 * Holds one of the user's currencies, read by Gson from JSON and passed between Android components
 * as a Parcelable. It carries the same descriptive fields as the full-list entry plus a primary
 * marker and an available balance kept as text. writeToParcel and the Parcel constructor form a
 * pair that writes and reads the nine fields in one fixed order, and CREATOR is the hook Android
 * uses to rebuild objects from that stream.
 */
package app.currencies;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserCurrenciesItem implements Parcelable
{

    @SerializedName("image")
    public String image;

    @SerializedName("symbol")
    public String symbol;

    @SerializedName("updated_at")
    public String updatedAt;

    @SerializedName("name")
    public String name;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("id")
    public int id;

    @SerializedName("abbreviation")
    public String abbreviation;

    /**
     * Kept as an int; nothing here limits it to 0 or 1.
     */
    @SerializedName("is_primary")
    public int isPrimary;

    @SerializedName("available_balance")
    public String availableBalance;

    @Override
    public String toString()
    {
        // availableBalance is left out of this string.
        return
                "UserCurrenciesItem{" +
                        "image = '" + image + '\'' +
                        ",symbol = '" + symbol + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        ",is_primary = '" + isPrimary + '\'' +
                        ",name = '" + name + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",id = '" + id + '\'' +
                        ",abbreviation = '" + abbreviation + '\'' +
                        "}";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString( image );
        dest.writeString( symbol );
        dest.writeString( updatedAt );
        dest.writeInt( isPrimary );
        dest.writeString( name );
        dest.writeString( createdAt );
        dest.writeInt( id );
        dest.writeString( abbreviation );
        dest.writeString( availableBalance );
    }

    public UserCurrenciesItem()
    {
    }

    public UserCurrenciesItem( Parcel in )
    {
        image = in.readString();
        symbol = in.readString();
        updatedAt = in.readString();
        isPrimary = in.readInt();
        name = in.readString();
        createdAt = in.readString();
        id = in.readInt();
        abbreviation = in.readString();
        availableBalance = in.readString();
    }

    public static final Creator<UserCurrenciesItem> CREATOR = new Creator<UserCurrenciesItem>()
    {
        @Override
        public UserCurrenciesItem createFromParcel( Parcel in )
        {
            return new UserCurrenciesItem( in );
        }

        @Override
        public UserCurrenciesItem[] newArray( int size )
        {
            return new UserCurrenciesItem[size];
        }
    };
}
