/*
 * Holds one contact's or group's profile data and parcels the whole object as a single Gson JSON
 * string. Most fields are strings, including the privacy flags and the group's latitude and
 * longitude; is_friend, colourCode and isChatUser are ints. Setters store values as given, with no
 * checks.
 */
package com.talvotra.chat.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * <p>
 * This class consists of getter and setter methods and pojo class of contacts.
 * </p>
 *
 */
public class Contact implements Parcelable {

    /**
     * All fields are public, so Gson reads and writes them by reflection and code elsewhere can
     * set them directly, bypassing the setters.
     */
    public String jid;

    public String email;

    public String mobileNumber;

    public String firstName;

    /**
     * Each privacy flag is a free-form string; this class gives it no meaning and checks no value.
     */
    public String lastSeenPrivacyFlag;

    public String imagePrivacyFlag;

    public String statusPrivacyFlag;

    public String mobileNumberPrivacyFlag;

    /**
     * Field names such as created_at and is_friend become the JSON keys in the parcel, so renaming
     * a field changes its key.
     */
    public String created_at;

    /**
     * An int defaults to 0, both for a new object and when its key is missing from the JSON being
     * read.
     */
    public int is_friend;

    public String nickName;

    public String status;

    public String image;

    public String name;

    /**
     * Latitude and longitude are held as strings, so nothing here parses them or checks their
     * range.
     */
    public String groupLatitude;

    public String groupLongitude;

    public String subscription;

    public String groupCategory;

    public String sponsorGroup;

    public String groupType;

    /**
     * colourCode is a plain int with no range check here.
     */
    public int colourCode;
    public String isActiveType;
    /**
     * Read and written through getChatUser and setChatUser, whose names differ from the field.
     */
    public int isChatUser;

    public int getChatUser() {
        return isChatUser;
    }

    public int getColourCode() {
        return colourCode;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGroupCategory() {
        return groupCategory;
    }

    public String getGroupLatitude() {
        return groupLatitude;
    }

    public String getGroupLongitude() {
        return groupLongitude;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getImage() {
        return image;
    }

    public String getImagePrivacyFlag() {
        return imagePrivacyFlag;
    }

    public String getIsActiveType() {
        return isActiveType;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public String getJid() {
        return jid;
    }

    public String getLastSeenPrivacyFlag() {
        return lastSeenPrivacyFlag;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getMobileNumberPrivacyFlag() {
        return mobileNumberPrivacyFlag;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSponsorGroup() {
        return sponsorGroup;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusPrivacyFlag() {
        return statusPrivacyFlag;
    }

    public String getSubscription() {
        return subscription;
    }

    public void setChatUser(int chatUser) {
        isChatUser = chatUser;
    }

    public void setColourCode(int colourCode) {
        this.colourCode = colourCode;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGroupCategory(String groupCategory) {
        this.groupCategory = groupCategory;
    }

    public void setGroupLatitude(String groupLatitude) {
        this.groupLatitude = groupLatitude;
    }

    public void setGroupLongitude(String groupLongitude) {
        this.groupLongitude = groupLongitude;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImagePrivacyFlag(String imagePrivacyFlag) {
        this.imagePrivacyFlag = imagePrivacyFlag;
    }

    public void setIsActiveType(String isActiveType) {
        this.isActiveType = isActiveType;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setLastSeenPrivacyFlag(String lastSeenPrivacyFlag) {
        this.lastSeenPrivacyFlag = lastSeenPrivacyFlag;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setMobileNumberPrivacyFlag(String mobileNumberPrivacyFlag) {
        this.mobileNumberPrivacyFlag = mobileNumberPrivacyFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSponsorGroup(String sponsorGroup) {
        this.sponsorGroup = sponsorGroup;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusPrivacyFlag(String statusPrivacyFlag) {
        this.statusPrivacyFlag = statusPrivacyFlag;
    }

    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson leaves null fields out of the JSON, so they read back as null, while int fields
        // always get a value; a new field needs no change here.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Android needs this public static CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            // Builds a new object by reflection from the one JSON string that writeToParcel wrote.
            return new Gson().fromJson(source.readString(), Contact.class);
        }

        @Override
        public Contact[] newArray(int size) {
            // Returns an array of nulls of the given size, as Parcelable arrays require.
            return new Contact[size];
        }
    };
}
