package app.ui.chart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A phone contact as kept in the `contact` table: the person's name and number, and, for a
 * contact who has an account, the account's slug, picture and follow state.
 */
public class SyncedContact implements Parcelable {
    public long contactId;
    @SerializedName("account_number")
    public String accountNumber;
    @SerializedName("profile_image")
    public String profileImage;
    @SerializedName("slug")
    public String userSlug;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("first_name")
    public String firstName;
    public String mobile;
    @SerializedName("device_token")
    public String deviceToken;
    @SerializedName("is_wakanda_user")
    public boolean wakandaUser;
    @SerializedName("is_following")
    public Integer isFollowing;

    public SyncedContact() {
    }

    /** Read in the order writeToParcel writes; the wallet hands a payee to the next screen this way. */
    public SyncedContact(Parcel in) {
        contactId = in.readLong();
        accountNumber = in.readString();
        profileImage = in.readString();
        userSlug = in.readString();
        lastName = in.readString();
        firstName = in.readString();
        mobile = in.readString();
        deviceToken = in.readString();
        wakandaUser = in.readByte() != 0;
        isFollowing = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(contactId);
        dest.writeString(accountNumber);
        dest.writeString(profileImage);
        dest.writeString(userSlug);
        dest.writeString(lastName);
        dest.writeString(firstName);
        dest.writeString(mobile);
        dest.writeString(deviceToken);
        dest.writeByte((byte) (wakandaUser ? 1 : 0));
        dest.writeValue(isFollowing);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SyncedContact> CREATOR = new Creator<SyncedContact>() {
        @Override
        public SyncedContact createFromParcel(Parcel in) {
            return new SyncedContact(in);
        }

        @Override
        public SyncedContact[] newArray(int size) {
            return new SyncedContact[size];
        }
    };
}
