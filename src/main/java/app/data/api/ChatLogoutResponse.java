package app.data.api;

import com.google.gson.annotations.SerializedName;

/**
 * The server's reply to a logout: its status field (200 logged out, 401 no session) decides the
 * outcome, not the HTTP code.
 */
public class ChatLogoutResponse {
    @SerializedName("status")
    public int status;
}
