/*
 * Describes one contest video by its video, title and thumbnail strings, which Gson decodes and
 * Android can parcel.
 */
package app.contest;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class Video implements Parcelable {
    @SerializedName("video")
    public String video;
    @SerializedName("title")
    public String title;
    @SerializedName("thumbnail")
    public String thumbnail;

    /**
     * Reads the three strings in write order (video, title, thumbnail); reordering only one side
     * would shift values between fields.
     */
    public Video(Parcel in) {
        video = in.readString();
        title = in.readString();
        thumbnail = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(video);
        dest.writeString(title);
        dest.writeString(thumbnail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls CREATOR to rebuild a Video or allocate a Video array.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
