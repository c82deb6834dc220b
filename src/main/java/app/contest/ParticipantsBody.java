/*
 * Wraps the participants array; the list stays null when the key is absent.
 */
package app.contest;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ParticipantsBody {
    @SerializedName("participants")
    public List<ContestParticipant> participants = null;
}
