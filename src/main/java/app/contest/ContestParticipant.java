/*
 * Represents one contest participant read from JSON that can also be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order: participantId, then four strings, then six nullable integers, then
 * bToken. Each nullable Integer is written as a presence byte, which is 0 for null, or 1 followed
 * by the int, so a null value survives the round trip. A new field must be inserted at the same
 * position in both methods.
 */
package app.contest;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public class ContestParticipant implements Parcelable {
    @SerializedName("participant_id")
    public Integer participantId;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("profile_image")
    public String profileImage;

    @SerializedName("contribution")
    public Integer contribution;

    @SerializedName("contributed")
    public Integer contributed;

    @SerializedName("votes_count")
    public Integer votesCount;

    @SerializedName("user_slug")
    public String userSlug;
    @SerializedName("followers_count")
    public Integer followersCount;
    @SerializedName("following_count")
    public Integer followingCount;
    @SerializedName("channels_count")
    public Integer channelCount;
    @SerializedName("bToken")
    public String bToken;

    /**
     * Reads back what writeToParcel wrote; userSlug comes right after profileImage, not in
     * declaration order, so both sides must keep that sequence.
     */
    public ContestParticipant(Parcel in) {
        // This is the presence byte: 0 means the writer had null and no int follows, and any other
        // value means an int comes next.
        if (in.readByte() == 0) {
            participantId = null;
        } else {
            participantId = in.readInt();
        }
        firstName = in.readString();
        lastName = in.readString();
        profileImage = in.readString();
        userSlug = in.readString();
        if (in.readByte() == 0) {
            contribution = null;
        } else {
            contribution = in.readInt();
        }

        if (in.readByte() == 0) {
            contributed = null;
        } else {
            contributed = in.readInt();
        }

        if (in.readByte() == 0) {
            votesCount = null;
        } else {
            votesCount = in.readInt();
        }

        if (in.readByte() == 0) {
            followersCount = null;
        } else {
            followersCount = in.readInt();
        }

        if (in.readByte() == 0) {
            followingCount = null;
        } else {
            followingCount = in.readInt();
        }

        if (in.readByte() == 0) {
            channelCount = null;
        } else {
            channelCount = in.readInt();
        }
        // bToken is the last item in the stream; readString gives null back if null was written.
        bToken = in.readString();
    }

    /**
     * Substitutes an empty string for a missing first name so callers can concatenate or display
     * it without a null check; lastName has no such getter.
     */
    public String getFirstName() {
        return firstName == null ? "" : firstName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, a participantId of 42 is written as byte 1 and then int 42, while null is
        // written as byte 0 alone.
        if (participantId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(participantId);
        }
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(profileImage);
        dest.writeString(userSlug);
        if (contribution == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(contribution);
        }

        if (contributed == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(contributed);
        }

        if (votesCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(votesCount);
        }

        if (followersCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(followersCount);
        }

        if (followingCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(followingCount);
        }

        if (channelCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(channelCount);
        }

        dest.writeString(bToken);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances and allocate arrays when unparcelling.
     */
    public static final Creator<ContestParticipant> CREATOR = new Creator<ContestParticipant>() {
        @Override
        public ContestParticipant createFromParcel(Parcel in) {
            return new ContestParticipant(in);
        }

        @Override
        public ContestParticipant[] newArray(int size) {
            return new ContestParticipant[size];
        }
    };
}
