/*
 * A user entry that Gson fills from snake_case keys and that Android can flatten into a Parcel and
 * rebuild. writeToParcel and the Parcel constructor must handle the six fields in the same order,
 * with the five strings first and the follow flag last.
 */
package app.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class UserProfile implements Parcelable {
    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("nick_name")
    public String nickName;

    @SerializedName("profile_image")
    public String profileImage;

    @SerializedName("slug")
    public String slug;

    /**
     * A boxed Integer, so it may be null, and that is why parcelling uses writeValue rather than
     * writeInt.
     */
    @SerializedName("is_following")
    public Integer isFollowing;


    public UserProfile() {
    }

    /**
     * Writes the five strings in declaration order, then the follow flag. writeValue records a
     * type tag, so a null isFollowing stays null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.nickName);
        dest.writeString(this.profileImage);
        dest.writeString(this.slug);
        dest.writeValue(this.isFollowing);
    }

    /**
     * Reads the fields back in write order. readValue returns the tagged value using the Integer
     * class loader, and the cast yields null when null was written.
     */
    public UserProfile(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.nickName = in.readString();
        this.profileImage = in.readString();
        this.slug = in.readString();
        this.isFollowing = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A typed creator that the framework calls to rebuild profiles, or arrays of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<UserProfile> CREATOR = new Parcelable.Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel source) {
            return new UserProfile(source);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };
}
