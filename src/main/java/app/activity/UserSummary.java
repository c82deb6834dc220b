/*
 * Gson binds a short user record; profileImage and profession are typed Object, so they take
 * whatever JSON type arrives.
 */
package app.activity;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused"})
public class UserSummary {
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("slug")
    public String slug;
    @SerializedName("profile_image")
    public Object profileImage;
    @SerializedName("profession")
    public Object profession;
    @SerializedName("last_name")
    public String lastName;

}
