/*
 * Holds the media part of a post: an optional video, a color string and a list of images, mapped
 * by Gson and parcelled in the fixed order video, color, images. The nested video and image
 * objects parcel themselves.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PostFields implements Parcelable{

    @SerializedName("video")
    public PostVideo video;

    @SerializedName("color")
    public String color;

    /**
     * Null unless Gson finds the key or a Parcel supplies a list.
     */
    @SerializedName("images")
    public List<PostImage> images = null;

    public PostFields(Parcel in) {
        video = in.readParcelable(PostVideo.class.getClassLoader());
        color = in.readString();
        // Uses the PostImage CREATOR for each element; a list written as null comes back as null.
        images = in.createTypedArrayList(PostImage.CREATOR);
    }

    public static final Creator<PostFields> CREATOR = new Creator<PostFields>() {
        @Override
        public PostFields createFromParcel(Parcel in) {
            return new PostFields(in);
        }

        @Override
        public PostFields[] newArray(int size) {
            return new PostFields[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the constructor's reads, or the fields shift.
        dest.writeParcelable(video, flags);
        dest.writeString(color);
        dest.writeTypedList(images);
    }
}
