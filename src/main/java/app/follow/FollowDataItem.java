package app.follow;

import f.t.f.d0.b;

public class FollowDataItem {

    @b("last_name")
    public String lastName;

    @b("profile_image")
    public String profileImage;

    @b("first_name")
    public String firstName;

    @b("slug")
    public String slug;


    /**
     * profileImage is left out of this output, and the label reads DataItem, not the class name.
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
