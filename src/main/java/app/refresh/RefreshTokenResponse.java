/*
 * Gson reads an envelope holding a RefreshTokenBody plus the status code, success flag and
 * message.
 */
package app.refresh;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenResponse {
    @SerializedName("responseBody")
    public RefreshTokenBody responseBody;
    @SerializedName("code")
    public int code;
    @SerializedName("success")
    public boolean success;
    @SerializedName("responseMessage")
    public String responseMessage;

    /**
     * Embeds the body's own toString, so a null body prints as null; primitive code and success
     * default to 0 and false when absent.
     */
    @Override
    public String toString() {
        return
                "RefreshTokenResponse{" +
                        "responseBody = '" + responseBody + '\'' +
                        ",code = '" + code + '\'' +
                        ",success = '" + success + '\'' +
                        ",responseMessage = '" + responseMessage + '\'' +
                        "}";
    }


}
