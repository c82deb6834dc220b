/*
 * Gson decodes the reply of message, flag, code and a body holding the list of contest
 * participants.
 */
package app.contest;

import com.google.gson.annotations.SerializedName;

public class ParticipantsResponse {
    @SerializedName("responseMessage")
    public String responseMessage;
    @SerializedName("success")
    public Boolean success;
    @SerializedName("responseBody")
    public ParticipantsBody responseBody;
    @SerializedName("code")
    public Integer code;
}
