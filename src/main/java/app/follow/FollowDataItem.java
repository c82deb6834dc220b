/*
 * One person in a follow list, with first and last name, profile image and slug, read by Gson.
 */
package app.follow;

import com.google.gson.annotations.SerializedName;

public class FollowDataItem {

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("profile_image")
    public String profileImage;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("slug")
    public String slug;


    /**
     * The debug string leaves out profileImage; only the two names and the slug appear.
     */
    @Override
    public String toString() {
        return
                "DataItem{" +
                        "last_name = '" + lastName + '\'' +
                        ",first_name = '" + firstName + '\'' +
                        ",slug = '" + slug + '\'' +
                        "}";
    }
}
