/*
 * Gson decodes the reply of message, flag, code and a body holding the participant and jury lists.
 */
package app.contest;

import com.google.gson.annotations.SerializedName;

public class ContestResponse {
    @SerializedName("responseMessage")
    public String responseMessage;
    @SerializedName("success")
    public Boolean success;
    @SerializedName("responseBody")
    public ContestBody responseBody;
    @SerializedName("code")
    public Integer code;
}
