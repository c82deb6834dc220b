/*
 * Gson binds the JSON "token" and "refresh_token" strings into one body object.
 */
package app.refresh;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenBody {
    @SerializedName("refresh_token")
    public String refreshToken;
    @SerializedName("token")
    public String token;

    /**
     * Labels each value with its JSON key and wraps both in quotes.
     */
    @Override
    public String toString() {
        return
                "ResponseBody{" +
                        "refresh_token = '" + refreshToken + '\'' +
                        ",token = '" + token + '\'' +
                        "}";
    }
}
