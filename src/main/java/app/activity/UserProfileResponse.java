/*
 * Wraps a UserProfile with the server's success flag, message and status code, read from JSON by
 * Gson and able to pass through a Parcel. The parcel layout is success, message, code, then the
 * nested profile, and the constructor reads them back in that same order.
 */
package app.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused", "FieldMayBeFinal"})
public class UserProfileResponse implements Parcelable {
    @SerializedName("responseBody")
    public UserProfile responseBody;
    public static final Creator<UserProfileResponse> CREATOR = new Creator<UserProfileResponse>() {
        @Override
        public UserProfileResponse createFromParcel(Parcel in) {
            return new UserProfileResponse(in);
        }

        @Override
        public UserProfileResponse[] newArray(int size) {
            return new UserProfileResponse[size];
        }
    };
    @SerializedName("success")
    public Boolean success;
    @SerializedName("responseMessage")
    public String responseMessage;
    @SerializedName("code")
    public Integer code;

    public UserProfileResponse(Parcel in) {
        byte tmpSuccess = in.readByte();
        success = tmpSuccess == 0 ? null : tmpSuccess == 1;
        responseMessage = in.readString();
        if (in.readByte() == 0) {
            code = null;
        } else {
            code = in.readInt();
        }
        // readValue needs UserProfile's class loader to find the Parcelable type that writeValue
        // recorded; a body written as null reads back as null.
        responseBody = (UserProfile) in.readValue(UserProfile.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success == null ? 0 : success ? 1 : 2));
        dest.writeString(responseMessage);
        if (code == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(code);
        }
        dest.writeValue(responseBody);
    }
}
