package app.data.api;

import com.google.gson.annotations.SerializedName;

/**
 * The server's plain reply, read mostly from error bodies: the message to show.
 */
public class SimpleResponse {
    @SerializedName("responseMessage")
    public String responseMessage;

    public String getResponseMessage() {
        return responseMessage;
    }
}
