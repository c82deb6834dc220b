package app.follow;

import f.t.f.d0.b;

public class FollowListResponse {

    @b("responseBody")
    public FollowResponseBody responseBody;

    @b("code")
    public int code;

    @b("success")
    public boolean success;

    @b("responseMessage")
    public String responseMessage;


    /**
     * responseBody prints through FollowResponseBody.toString; code and success are primitives, so
     * unset they print 0 and false.
     */
    @Override
    public String toString() {
        return
                "FollowListResponse{" +
                        "responseBody = '" + responseBody + '\'' +
                        ",code = '" + code + '\'' +
                        ",success = '" + success + '\'' +
                        ",responseMessage = '" + responseMessage + '\'' +
                        "}";
    }
}
