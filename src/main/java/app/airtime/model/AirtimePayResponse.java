/*
 * Response envelope for an airtime payment. Gson maps the JSON keys code, responseBody,
 * responseMessage and success onto these fields.
 */
package app.airtime.model;

import com.google.gson.annotations.SerializedName;

public class AirtimePayResponse {

    /**
     * Primitive int and boolean fields cannot be null, so a missing code reads as 0 and a missing
     * success reads as false.
     */
    @SerializedName("code")
    public int code;

    @SerializedName("responseBody")
    public AirtimePayment responseBody;

    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("success")
    public boolean success;

    /**
     * Builds a one-line debug string from the status fields.
     */
    @Override
    public String toString() {
        // the body is always printed as null
        return "AirtimePayResponse{"
                + "responseBody = '" + null + '\''
                + ",code = '" + code + '\''
                + ",success = '" + success + '\''
                + ",responseMessage = '" + responseMessage + '\''
                + "}";
    }
}
