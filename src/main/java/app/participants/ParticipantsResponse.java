/*
 * Gson reads a response envelope holding participant details with a status code, success flag and
 * message.
 */
package app.participants;

import com.google.gson.annotations.SerializedName;

public class ParticipantsResponse {
    @SerializedName("responseBody")
    public ParticipantDetails responseBody;
    @SerializedName("code")
    public int code;
    @SerializedName("success")
    public boolean success;
    @SerializedName("responseMessage")
    public String responseMessage;

    /**
     * Nests responseBody's own toString output; code and success are primitives, so absent JSON
     * keys print as 0 and false.
     */
    @Override
    public String toString() {
        return
                "Response{" +
                        "responseBody = '" + responseBody + '\'' +
                        ",code = '" + code + '\'' +
                        ",success = '" + success + '\'' +
                        ",responseMessage = '" + responseMessage + '\'' +
                        "}";

    }
}
