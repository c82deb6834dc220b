/*
 * Holds the contest's participant and jury lists as decoded by Gson; either list stays null if its
 * key is absent.
 */
package app.contest;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ContestBody {
    @SerializedName("participants")
    public List<ContestParticipant> participants = null;
    @SerializedName("jury")
    public List<Juror> jury = null;
}
