/*
 * Gson envelope for a contact request, pairing a ProviderResponseBody with a status code, success
 * flag and message.
 */
package app.contact.api;

import com.google.gson.annotations.SerializedName;

public class ContactApiResponse {

    @SerializedName("responseBody")
    public ProviderResponseBody responseBody;

    @SerializedName("code")
    public int code;

    @SerializedName("success")
    public boolean success;

    @SerializedName("responseMessage")
    public String responseMessage;


    /**
     * Builds a one-line debug string; responseBody prints through its own toString, and a null
     * body or message appears as null.
     */
    @Override
    public String toString() {
        return
                "ContactApiResponse{" +
                        "responseBody = '" + responseBody + '\'' +
                        ",code = '" + code + '\'' +
                        ",success = '" + success + '\'' +
                        ",responseMessage = '" + responseMessage + '\'' +
                        "}";
    }
}
