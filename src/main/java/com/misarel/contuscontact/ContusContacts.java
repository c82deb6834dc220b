/*
 * Holds one directory contact, filled by Gson from the sync reply and parcelable so it can be
 * passed between Android components. The colour code and active type are set on the client during
 * a sync: created contacts get a colour from a rotating palette, and every stored contact is
 * marked with the "ContusContact" active type. AddContusContact copies these fields into the
 * roster model.
 */
package com.misarel.contuscontact;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContusContacts implements Parcelable {

    @SerializedName("mobileNumber")
    public String mobileNumber;

    @SerializedName("isChatUser")
    public int isChatUser;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * means changing both, or later values land in the wrong fields.
     */
    public ContusContacts(Parcel in) {
        mobileNumber = in.readString();
        isChatUser = in.readInt();
        name = in.readString();
        image = in.readString();
        emailId = in.readString();
        statusMsg = in.readString();
        username = in.readString();
        activeType = in.readString();
        colourCode = in.readInt();
    }

    /**
     * Parcelable requires this CREATOR so Android can rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ContusContacts> CREATOR = new Creator<ContusContacts>() {
        @Override
        public ContusContacts createFromParcel(Parcel in) {
            return new ContusContacts(in);
        }

        @Override
        public ContusContacts[] newArray(int size) {
            return new ContusContacts[size];
        }
    };

    public int getColourCode() {
        return colourCode;
    }

    public void setColourCode(int colourCode) {
        this.colourCode = colourCode;
    }

    /**
     * Colour from the colour_code resource array, assigned in rotation to created contacts;
     * updated contacts keep whatever value Gson parsed.
     */
    public int colourCode;

    public String getActiveType() {
        return activeType;
    }

    public void setActiveType(String activeType) {
        this.activeType = activeType;
    }

    /**
     * Set to "ContusContact" by AddContusContact just before the roster write.
     */
    public String activeType;

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public String image;

    @SerializedName("statusMsg")
    public String statusMsg;

    @SerializedName("emailId")
    public String emailId;

    @SerializedName("username")
    public String username;

    public String getMobileNumber() {
        return this.mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public int getIsChatUser() {
        return this.isChatUser;
    }

    public void setIsChatUser(int isChatUser) {
        this.isChatUser = isChatUser;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatusMsg() {
        return this.statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    /**
     * Email accessors map to the emailId field, which is serialized as "emailId".
     */
    public String getEmail() {
        return this.emailId;
    }

    public void setEmail(String emailId) {
        this.emailId = emailId;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // The text leaves out activeType and colourCode.
        return "ClassPojo [mobileNumber = " + mobileNumber + ", isChatUser = " + isChatUser + ", name = " + name + ", image = " + image + ", statusMsg = " + statusMsg + ", emailId = " + emailId + ", username = " + username + "]";
    }

    @Override
    public int describeContents() {
        // 0, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mobileNumber);
        parcel.writeInt(isChatUser);
        parcel.writeString(name);
        parcel.writeString(image);
        parcel.writeString(emailId);
        parcel.writeString(statusMsg);
        parcel.writeString(username);
        parcel.writeString(activeType);
        parcel.writeInt(colourCode);
    }
}
