/*
 * Holds a user's profile as Gson reads it from JSON, and lets it pass between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must stay in lockstep: both handle the
 * same fields in the same order, and that parcel order differs from declaration order. Nullable
 * Boolean fields take one byte with three states. Nullable Integer fields take a presence byte,
 * followed by the int only when a value exists.
 */
package app.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused", "FieldMayBeFinal"})
public class UserProfile implements Parcelable {
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("kyc_status")
    public Integer kycStatus;
    @SerializedName("email_status")
    public Boolean emailStatus;
    @SerializedName("mobile_status")
    public Boolean mobileStatus;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("email")
    public String email;
    @SerializedName("mobile")
    public long mobile;
    @SerializedName("profession")
    public String profession;
    @SerializedName("profile_image")
    public String profileImage;
    @SerializedName("dob")
    public String dob;
    @SerializedName("gender")
    public String gender;

    @SerializedName("following_count")
    public Integer followingCount;

    @SerializedName("followers_count")
    public Integer followersCount;

    @SerializedName("channels_count")
    public Integer channelsCount;

    @SerializedName("profile_verification_status")
    public Integer is_profile_verified;


    // Android looks up this field by the name CREATOR to rebuild instances from a parcel; it
    // delegates to the Parcel constructor.
    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    // Reads fields in exactly the order writeToParcel wrote them; reading one out of order would
    // misalign every later value.
    public UserProfile(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        nickName = in.readString();
        email = in.readString();
        byte tmpEmailStatus = in.readByte();
        // Byte 0 restores null, 1 restores true, and any other value (writeToParcel uses 2)
        // restores false.
        emailStatus = tmpEmailStatus == 0 ? null : tmpEmailStatus == 1;
        // mobile is a primitive long, so it carries no null marker.
        mobile = in.readLong();
        byte tmpMobileStatus = in.readByte();
        mobileStatus = tmpMobileStatus == 0 ? null : tmpMobileStatus == 1;
        profession = in.readString();
        profileImage = in.readString();
        dob = in.readString();
        gender = in.readString();
        // A 0 presence byte means the Integer was null and no int follows; otherwise the next int
        // holds the value.
        if (in.readByte() == 0) {
            kycStatus = null;
        } else {
            kycStatus = in.readInt();
        }
        if (in.readByte() == 0) {
            followingCount = null;
        } else {
            followingCount = in.readInt();
        }
        if (in.readByte() == 0) {
            followersCount = null;
        } else {
            followersCount = in.readInt();
        }
        if (in.readByte() == 0) {
            channelsCount = null;
        } else {
            channelsCount = in.readInt();
        }
        if (in.readByte() == 0) {
            is_profile_verified = null;
        } else {
            is_profile_verified = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(nickName);
        dest.writeString(email);
        // Encodes the Boolean as 0 for null, 1 for true and 2 for false, e.g. emailStatus=false
        // writes 2, which the constructor reads back as false.
        dest.writeByte((byte) (emailStatus == null ? 0 : emailStatus ? 1 : 2));
        dest.writeLong(mobile);
        dest.writeByte((byte) (mobileStatus == null ? 0 : mobileStatus ? 1 : 2));
        dest.writeString(profession);
        dest.writeString(profileImage);
        dest.writeString(dob);
        dest.writeString(gender);
        // Each nullable Integer writes a presence byte and then the int only when it is non-null,
        // e.g. kycStatus=null writes just 0, while kycStatus=3 writes 1 then 3.
        if (kycStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(kycStatus);
        }


        if (followingCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(followingCount);
        }


        if (followersCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(followersCount);
        }

        if (channelsCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(channelsCount);
        }


        // Written last, so the constructor must read it last; any new field appended here needs a
        // matching read at the end of the constructor.
        if (is_profile_verified == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(is_profile_verified);
        }
    }
}
