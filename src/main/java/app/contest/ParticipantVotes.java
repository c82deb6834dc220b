/*
 * Gson maps a participant id to that participant's vote count.
 */
package app.contest;

import com.google.gson.annotations.SerializedName;

public class ParticipantVotes {
    @SerializedName("participant_id")
    public Integer participantId;
    @SerializedName("votes_count")
    public Integer votesCount;
}
