package app.data.api.contact;

import com.google.gson.annotations.SerializedName;

/**
 * One user of the paged user list.
 */
public class ParticipantRecord {
    @SerializedName("slug")
    public String slug;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("email")
    public String email;
}
