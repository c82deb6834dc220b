package app.session2;

import f.t.f.d0.b;

public class TokenResponseBody {

    /**
     * The refreshToken
     */
    @b("refresh_token")
    public String refreshToken;

    /**
     * The token
     */
    @b("token")
    public String token;

    @Override
    public String toString() {
        return "ResponseBody{"
                + "refresh_token = '" + refreshToken + '\''
                + ",token = '" + token + '\''
                + "}";
    }
}
