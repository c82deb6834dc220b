/*
 * Gson binds five JSON keys to primitive int fields, so any key missing from the JSON leaves its
 * field at zero.
 */
package app.activity;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused"})
public class ContactInfo {
    @SerializedName("post")
    public int post;
    @SerializedName("profile_pic")
    public int profilePic;
    @SerializedName("phone_number")
    public int phoneNumber;
    @SerializedName("DOB_and_age")
    public int dOBAndAge;
    @SerializedName("email_address")
    public int emailAddress;

}
