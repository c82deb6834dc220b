package com.talvotra.models;

import com.google.gson.annotations.SerializedName;

/*
 * InviteList
 *
 * @description  POJO class for an invite list entry
 */
public class InviteList {
    /**
     * mobileNumber  to the model
     */
    @SerializedName("mobile_number")
    public String mobileNumber;
    /**
     * thumbImage  to the model
     */
    @SerializedName("thumb_image")
    public String thumbImage;
    /**
     * userEmail  to the model
     */
    @SerializedName("user_email")
    public String userEmail;
    /**
     * username  to the model
     */
    public String username;

    /**
     * @param mobileNumber - To set the mobile number
     */
    public void setMobileNumber(final String mobileNumber) {
        // mobileNumber, thumbImage and userEmail use snake_case JSON keys through SerializedName.
        // username has none and maps by its field name.
        this.mobileNumber = mobileNumber;
    }

    /**
     * @param thumbImage - To set the thumb image
     */
    public void setThumbImage(final String thumbImage) {
        this.thumbImage = thumbImage;
    }

    /**
     * @param userEmail - To set the user email
     */
    public void setUserEmail(final String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * @param username - To username
     */
    public void setUsername(final String username) {
        this.username = username;
    }

    /**
     * Getters return the raw field, which is null when the JSON lacked the key or no setter was
     * called.
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUsername() {
        return username;
    }
}
