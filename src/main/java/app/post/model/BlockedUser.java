/*
 * Reads the slug key into blockedId, so the field name and the JSON key differ.
 */
package app.post.model;

import com.google.gson.annotations.SerializedName;

public class BlockedUser {
    @SerializedName("slug")
    public String blockedId;

}
