package app.session2;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenResponse {

    /**
     * The data of the response.
     */
    @SerializedName("responseBody")
    public TokenResponseBody responseBody;

    /**
     * The code of the response.
     */
    @SerializedName("code")
    public int code;

    /**
     * The success status of the response.
     */
    @SerializedName("success")
    public boolean success;

    /**
     * The Response Message
     */
    @SerializedName("responseMessage")
    public String responseMessage;

    @Override
    public String toString() {
        return "RefreshTokenResponse{"
                + "responseBody = '" + responseBody + '\''
                + ",code = '" + code + '\''
                + ",success = '" + success + '\''
                + ",responseMessage = '" + responseMessage + '\''
                + "}";
    }

}
