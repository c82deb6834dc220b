package com.talvotra.chat.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Flat profile record in which every value is a String. That includes the coordinates, the
 * creation time and the privacy flags. Setters store whatever they are given, null included,
 * without checks. Because the fields are public, they can also be set without going through the
 * setters.
 */
public class Profile implements Parcelable {
    /**
     * The jid of the profile.
     */
    public String jid;

    /**
     * The status of the profile.
     */
    public String status;

    /**
     * The image of the profile.
     */
    public String image;

    /**
     * The subscription of the profile.
     */
    public String subscription;

    /**
     * The nickname of the profile.
     */
    public String nickName;

    /**
     * The created at of the profile.
     */
    public String created_at;

    /**
     * The name of the profile.
     */
    public String name;

    /**
     * The email of the profile.
     */
    public String email;

    /**
     * The group latitude of the profile.
     */
    public String groupLatitude;

    /**
     * The group type of the profile.
     */
    public String groupType;

    /**
     * The group category of the profile.
     */
    public String groupCategory;

    /**
     * The group longitude of the profile.
     */
    public String groupLongitude;

    /**
     * The status privacy flag  of the profile.
     */
    public String statusPrivacyFlag;

    /**
     * The image privacy flag  of the profile.
     */
    public String imagePrivacyFlag;

    /**
     * The mobile number privacy flag  of the profile.
     */
    public String mobileNUmberPrivacyFlag;

    /**
     * The last seen privacy flag  of the profile.
     */
    public String lastSeenPrivacyFlag;

    /**
     * The mobile number  of the profile.
     */
    public String mobileNumber;

    /**
     * The group sponsor of the profile.
     */
    public String sponsorGroup;

    /**
     * Returns the subscription of profile.
     *
     * @return subscription.
     */
    public String getSubscription() {
        return subscription;
    }

    /**
     * Sets the subscription of profile.
     *
     * @param subscription subscription.
     */
    public void setSubscription(final String subscription) {
        this.subscription = subscription;
    }

    /**
     * Returns the nickName of profile.
     *
     * @return nickName.
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * Sets the nickName of profile.
     *
     * @param nickName nickName.
     */
    public void setNickName(final String nickName) {
        this.nickName = nickName;
    }

    /**
     * Returns the status of profile.
     *
     * @return status.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the status of profile.
     *
     * @param status status.
     */
    public void setStatus(final String status) {
        this.status = status;
    }

    /**
     * Returns the image of profile.
     *
     * @return image.
     */
    public String getImage() {
        return image;
    }

    /**
     * Sets the image of profile.
     *
     * @param image image.
     */
    public void setImage(final String image) {
        this.image = image;
    }

    /**
     * Returns the jid of profile.
     *
     * @return jid.
     */
    public String getJid() {
        return jid;
    }

    /**
     * Sets the jid of profile.
     *
     * @param jid jid.
     */
    public void setJid(final String jid) {
        this.jid = jid;
    }

    /**
     * Returns the created at of profile.
     *
     * @return created at.
     */
    public String getCreated_at() {
        return created_at;
    }

    /**
     * Sets the created at of profile.
     *
     * @param createdAt created_at.
     */
    public void setCreated_at(final String createdAt) {
        // Kept as the raw string. No date format is enforced.
        this.created_at = createdAt;
    }

    /**
     * Returns the name of profile.
     *
     * @return name.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of profile.
     *
     * @param name name.
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Returns the email of profile.
     *
     * @return email.
     */
    public String getEmail() {
        return email;
    }

    /**
     * Sets the email of profile.
     *
     * @param email email.
     */
    public void setEmail(final String email) {
        this.email = email;
    }

    /**
     * Returns the group latitude of profile.
     *
     * @return group latitude.
     */
    public String getGroupLatitude() {
        return groupLatitude;
    }

    /**
     * Sets the group latitude of profile.
     *
     * @param groupLatitude group latitude.
     */
    public void setGroupLatitude(final String groupLatitude) {
        // Stored as given. The value is not parsed as a number and no range is checked.
        this.groupLatitude = groupLatitude;
    }

    /**
     * Returns the group category of profile.
     *
     * @return group category.
     */
    public String getGroupCategory() {
        return groupCategory;
    }

    /**
     * Sets the group category of profile.
     *
     * @param groupCategory group category.
     */
    public void setGroupCategory(final String groupCategory) {
        this.groupCategory = groupCategory;
    }

    /**
     * Returns the group longitude of profile.
     *
     * @return group longitude.
     */
    public String getGroupLongitude() {
        return groupLongitude;
    }

    /**
     * Sets the group longitude of profile.
     *
     * @param groupLongitude group longitude.
     */
    public void setGroupLongitude(final String groupLongitude) {
        // Stored as given, like the latitude. The value is not parsed as a number and no range is
        // checked.
        this.groupLongitude = groupLongitude;
    }

    /**
     * Returns the group Type of profile.
     *
     * @return group Type.
     */
    public String getGroupType() {
        return groupType;
    }

    /**
     * Sets the group Type of profile.
     *
     * @param groupType group Type.
     */
    public void setGroupType(final String groupType) {
        this.groupType = groupType;
    }

    /**
     * Returns the status privacy flag of profile.
     *
     * @return status privacy flag.
     */
    public String getStatusPrivacyFlag() {
        return statusPrivacyFlag;
    }

    /**
     * Sets the status privacy flag of profile.
     *
     * @param staus privacy flag.
     */
    public void setStatusPrivacyFlag(final String staus) {
        this.statusPrivacyFlag = staus;
    }

    /**
     * Returns the image privacy flag of profile.
     *
     * @return image privacy flag.
     */
    public String getImagePrivacyFlag() {
        return imagePrivacyFlag;
    }

    /**
     * Sets the image privacy flag of profile.
     *
     * @param privacyFlag image privacy flag.
     */
    public void setImagePrivacyFlag(final String privacyFlag) {
        this.imagePrivacyFlag = privacyFlag;
    }

    /**
     * Returns the mobile number privacy flag of profile.
     *
     * @return mobile number privacy flag.
     */
    public String getMobileNUmberPrivacyFlag() {
        return mobileNUmberPrivacyFlag;
    }

    /**
     * Sets the mobile number privacy flag of profile.
     *
     * @param privacyFlag mobile number privacy flag.
     */
    public void setMobileNUmberPrivacyFlag(final String privacyFlag) {
        this.mobileNUmberPrivacyFlag = privacyFlag;
    }

    /**
     * Returns the last seen privacy flag of profile.
     *
     * @return last seen privacy flag.
     */
    public String getLastSeenPrivacyFlag() {
        return lastSeenPrivacyFlag;
    }

    /**
     * Sets the last seen privacy flag of profile.
     *
     * @param lastSeenPrivcyFlag last seen privacy flag.
     */
    public void setLastSeenPrivacyFlag(final String lastSeenPrivcyFlag) {
        this.lastSeenPrivacyFlag = lastSeenPrivcyFlag;
    }

    /**
     * Returns the mobile number of profile.
     *
     * @return mobile number.
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * Sets the mobile number of profile.
     *
     * @param mobileNumber mobile number.
     */
    public void setMobileNumber(final String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Returns the sponsorGroup of profile.
     *
     * @return sponsorGroup.
     */
    public String getSponsorGroup() {
        return sponsorGroup;
    }

    /**
     * Sets the sponsorGroup of profile.
     *
     * @param sponsorGroup sponsorGroup.
     */
    public void setSponsorGroup(final String sponsorGroup) {
        this.sponsorGroup = sponsorGroup;
    }

    /**
     * Rebuilds a Profile from the single string that writeToParcel wrote. Every field travels
     * inside that one string, so new fields need no change to the parcel order here.
     */
    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        public Profile createFromParcel(Parcel source) {
            // Reads exactly one string. It must match the single writeString in writeToParcel.
            return new Gson().fromJson(source.readString(), Profile.class);
        }

        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole profile as one string. createFromParcel reads back exactly this one
        // value.
        dest.writeString(new Gson().toJson(this));

    }
}
