/*
 * Holds one post image: a file name plus an optional numeric mode, mapped by Gson and parcelled by
 * hand. A flag byte comes before the mode, so a null mode survives a round trip.
 */
package app.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PostImage implements Parcelable {

    @SerializedName("fileName")
    public String fileName;

    @SerializedName("imageMode")
    public Integer imageMode;

    public PostImage(Parcel in) {
        // a leading flag byte tells whether imageMode was null
        if (in.readByte() == 0) {
            imageMode = null;
        } else {
            imageMode = in.readInt();
        }
        // Read after the mode block, matching the write order at the end of writeToParcel.
        fileName = in.readString();
    }

    public static final Creator<PostImage> CREATOR = new Creator<PostImage>() {
        @Override
        public PostImage createFromParcel(Parcel in) {
            return new PostImage(in);
        }

        @Override
        public PostImage[] newArray(int size) {
            return new PostImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for null; otherwise writes 1 followed by the int, which is the layout the
        // constructor expects.
        if (imageMode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(imageMode);
        }
        // Written after the mode block; the constructor reads it in the same place.
        dest.writeString(fileName);
    }
}
