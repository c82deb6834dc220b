/*
 * Gson maps a JSON envelope onto these public fields: a list of user summaries plus the status
 * code, success flag and message.
 */
package app.activity;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"unused"})
public class ActivityResponse {
    @SerializedName("responseBody")
    public UserSummaryList responseBody;
    @SerializedName("code")
    public Integer code;
    @SerializedName("success")
    public Boolean success;
    @SerializedName("responseMessage")
    public String responseMessage;

}
