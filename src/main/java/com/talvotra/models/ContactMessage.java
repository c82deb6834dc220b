/*
 * Holds a shared contact's name, phone numbers and active statuses under a message id. It crosses
 * Android component boundaries as a Parcelable by writing itself as one Gson JSON string and
 * rebuilding from that string in CREATOR. The SerializedName keys on the list fields therefore
 * shape both the API JSON and the parcel contents.
 */
package com.talvotra.models;

import app.base.PlayerHolder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactMessage implements Parcelable {

    /** The greenDAO session this entity was loaded through (not serialized). */
    private transient PlayerHolder daoSession;

    /** Called by the DAO when it attaches this entity. */
    public void __setDaoSession(final PlayerHolder daoSession) {
        this.daoSession = daoSession;
    }
    /**
     * Gson reads and writes this list under the key active_status, both for API JSON and for the
     * parcel string.
     */
    @SerializedName("active_status")
    public List<String> activeStatus;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public List<String> getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(final List<String> activeStatus) {
        this.activeStatus = activeStatus;
    }

    public List<String> getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(final List<String> phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String name;
    /**
     * Like activeStatus, this list travels under a snake_case key, phone_number, rather than its
     * field name.
     */
    @SerializedName("phone_number")
    public List<String> phoneNumber;

    public static Parcelable.Creator<ContactMessage> getCREATOR() {
        return CREATOR;
    }

    /**
     * Every non-transient field goes into a single string, so the flags argument is ignored. A
     * contact whose fields are all null still writes a JSON object.
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int i) {
        final Gson gson = new Gson();
        parcel.writeString(gson.toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The parcel carries the contact as a JSON string
    public static final Creator<ContactMessage> CREATOR = new Creator<ContactMessage>() {
        @Override
        public ContactMessage createFromParcel(final Parcel in) {
            // This must read exactly one string to match writeToParcel. The rebuilt object has a
            // null daoSession because that field is transient and never written.
            return new Gson().fromJson(in.readString(), ContactMessage.class);
        }

        @Override
        public ContactMessage[] newArray(final int size) {
            return new ContactMessage[size];
        }
    };

    /**
     * Only the key is set; name, phoneNumber and activeStatus stay null until their setters run.
     */
    public ContactMessage(final String mid) {
        this.mid = mid;
    }

    /**
     * The list references are stored as given, not copied, so later changes to the caller's lists
     * show through this object.
     */
    public ContactMessage(final String mid, final String name, final List<String> phoneNumber, final List<String> activeStatus) {
        this.mid = mid;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.activeStatus = activeStatus;
    }

    /** The message id this row belongs to; the greenDAO key. */
    public String mid;

    public String getMid() {
        return mid;
    }

    public void setMid(final String mid) {
        this.mid = mid;
    }
}
