/*
 * A jury member decoded from JSON that can be passed through a Parcel as four strings, written and
 * read in the same order.
 */
package app.contest;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class Juror implements Parcelable {
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("profile_image")
    public String profileImage;
    @SerializedName("description")
    public String description;

    /**
     * Must read firstName, lastName, profileImage and description in the order writeToParcel
     * writes them; a mismatch would silently swap values between fields.
     */
    public Juror(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        profileImage = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(profileImage);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls CREATOR to rebuild a Juror from a Parcel or to allocate a Juror array.
     */
    public static final Creator<Juror> CREATOR = new Creator<Juror>() {
        @Override
        public Juror createFromParcel(Parcel in) {
            return new Juror(in);
        }

        @Override
        public Juror[] newArray(int size) {
            return new Juror[size];
        }
    };
}
