/*
 * Gson decodes the reply of message, flag, code and a body holding one participant's vote count.
 */
package app.contest;

import com.google.gson.annotations.SerializedName;

public class ParticipantVotesResponse {
    @SerializedName("responseMessage")
    public String responseMessage;
    @SerializedName("success")
    public Boolean success;
    @SerializedName("responseBody")
    public ParticipantVotes responseBody;
    @SerializedName("code")
    public Integer code;
}
