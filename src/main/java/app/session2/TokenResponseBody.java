/*
 * Gson target for the token pair inside a refresh reply; refreshToken is read from the JSON key
 * refresh_token and token from token.
 */
package app.session2;

import com.google.gson.annotations.SerializedName;

public class TokenResponseBody {

    /**
     * The refreshToken
     */
    @SerializedName("refresh_token")
    public String refreshToken;

    /**
     * The token
     */
    @SerializedName("token")
    public String token;

    @Override
    public String toString() {
        return "ResponseBody{"
                + "refresh_token = '" + refreshToken + '\''
                + ",token = '" + token + '\''
                + "}";
    }
}
