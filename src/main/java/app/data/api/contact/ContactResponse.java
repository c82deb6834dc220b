package app.data.api.contact;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the user list (getUsers): the records and the page count.
 */
public class ContactResponse {
    @SerializedName("responseBody")
    public Body responseBody;

    public static class Body {
        @SerializedName("records")
        public List<ParticipantRecord> records;

        @SerializedName("total")
        public int total;
    }
}
