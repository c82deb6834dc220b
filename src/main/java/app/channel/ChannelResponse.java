/*
 * Gson envelope for a channel request: status code, success flag, message, and the ChannelList
 * body.
 */
package app.channel;

import com.google.gson.annotations.SerializedName;

public class ChannelResponse {

    @SerializedName("responseBody")
    public ChannelList responseBody;

    @SerializedName("code")
    public int code;

    @SerializedName("success")
    public boolean success;

    @SerializedName("responseMessage")
    public String responseMessage;
}
