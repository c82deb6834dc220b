package app.data.api;

import com.google.gson.annotations.SerializedName;

/**
 * The server's error reply that carries a body, read from a 428 (mobile verification required):
 * the message and the account's mobile status.
 */
public class ErrorResponse {
    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("responseBody")
    public MobileStatusBody errorResponseBody;
}
