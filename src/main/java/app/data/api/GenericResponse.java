package app.data.api;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply to an action (post, like, follow, pay...): whether it succeeded and the
 * message to show.
 */
public class GenericResponse {
    @SerializedName("success")
    public boolean success;

    @SerializedName("responseMessage")
    public String responseMessage;
}
