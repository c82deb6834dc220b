/*
 * Holds the users array as UserProfile objects, and it stays null when the key is absent.
 */
package app.user.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class UserListBody {
    @SerializedName("users")
    public List<UserProfile> users;
}
