/*
 * Gson-mapped envelope for a move request: responseBody holds the amounts and both currencies, and
 * code, success and responseMessage report the outcome of the call.
 */
package app.transfer.move;

import com.google.gson.annotations.SerializedName;

public class InitiateMoveResponse {
    @SerializedName("responseBody")
    public InitiateMoveResponseBody responseBody;

    @SerializedName("code")
    public int code;

    @SerializedName("success")
    public boolean success;

    @SerializedName("responseMessage")
    public String responseMessage;

    /**
     * The nested body and its currencies print through their own toString methods.
     */
    @Override
    public String toString() {
        return "InitiateMoveResponse{" +
                "responseBody = '" + responseBody + '\'' +
                ",code = '" + code + '\'' +
                ",success = '" + success + '\'' +
                ",responseMessage = '" + responseMessage + '\'' +
                "}";
    }
}
