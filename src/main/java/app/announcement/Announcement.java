/*
 * Holds one announcement that Gson fills from snake_case JSON keys, and carries it between Android
 * components as a Parcel. The Parcel constructor reads the fields in the order writeToParcel
 * writes them: description, createdAt, id, title.
 */
package app.announcement;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class Announcement implements Parcelable {

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("description")
    public String description;

    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    /**
     * Lets an instance be built without a Parcel, for example by Gson.
     */
    public Announcement() {
    }

    public Announcement(Parcel in) {
        description = in.readString();
        createdAt = in.readString();
        id = in.readInt();
        title = in.readString();
    }

    public static final Creator<Announcement> CREATOR = new Creator<Announcement>() {
        @Override
        public Announcement createFromParcel(Parcel in) {
            return new Announcement(in);
        }

        @Override
        public Announcement[] newArray(int size) {
            return new Announcement[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(description);
        parcel.writeString(createdAt);
        parcel.writeInt(id);
        parcel.writeString(title);
    }
}
