/*
 * A reply holding the video list that can also travel through an Android Parcel. The success flag
 * and code are parcelled as bytes and ints, while the nested VideoList is turned into a JSON
 * string with Gson and parsed back on read. Because of this, VideoList and Video need no
 * Parcelable handling of their own here. The constructor must read the items in the same order
 * writeToParcel writes them: flag, message, code, then body.
 */
package app.contest;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class VideoListResponse implements Parcelable {
    @SerializedName("responseBody")
    public VideoList responseBody;
    @SerializedName("success")
    public Boolean success;
    @SerializedName("responseMessage")
    public String responseMessage;
    @SerializedName("code")
    public Integer code;

    public VideoListResponse(Parcel in) {
        byte tmpSuccess = in.readByte();
        // Three-state decode that mirrors writeToParcel: 0 gives null, 1 gives true, and any other
        // byte, normally 2, gives false.
        success = tmpSuccess == 0 ? null : tmpSuccess == 1;
        responseMessage = in.readString();
        if (in.readByte() == 0) {
            code = null;
        } else {
            code = in.readInt();
        }
        // A null body is written as the text null, which fromJson reads back as null, so an empty
        // body round-trips.
        responseBody = new Gson().fromJson(in.readString(), VideoList.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, true writes 1, false writes 2 and null writes 0, so the reader can tell
        // false from missing.
        dest.writeByte((byte) (success == null ? 0 : success ? 1 : 2));
        dest.writeString(responseMessage);
        if (code == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(code);
        }
        dest.writeString(new Gson().toJson(responseBody));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoListResponse> CREATOR = new Creator<VideoListResponse>() {
        @Override
        public VideoListResponse createFromParcel(Parcel in) {
            return new VideoListResponse(in);
        }

        @Override
        public VideoListResponse[] newArray(int size) {
            return new VideoListResponse[size];
        }
    };
}
