/*
 * Holds a post's video, given as a URL, a thumbnail and a media id, all strings. It is parcelled
 * as three strings in the order url, thumbnail, media id.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PostVideo implements Parcelable {

    @SerializedName("url")
    public String url;

    @SerializedName("thumbnail")
    public String thumbnail;

    /**
     * Filled from the JSON key "videoUrlMediaId".
     */
    @SerializedName("videoUrlMediaId")
    public String videoMediaId;

    /**
     * The read order must match writeToParcel; writeString and readString carry null without a
     * separate flag.
     */
    public PostVideo(Parcel in) {
        url = in.readString();
        thumbnail = in.readString();
        videoMediaId = in.readString();
    }

    public static final Creator<PostVideo> CREATOR = new Creator<PostVideo>() {
        @Override
        public PostVideo createFromParcel(Parcel in) {
            return new PostVideo(in);
        }

        @Override
        public PostVideo[] newArray(int size) {
            return new PostVideo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(thumbnail);
        dest.writeString(videoMediaId);
    }
}
