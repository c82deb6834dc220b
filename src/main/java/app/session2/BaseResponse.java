package app.session2;

import f.t.f.d0.b;

public class BaseResponse {

    /**
     * The code of the response.
     */
    @b("code")
    public int code;

    /**
     * The success status of the response.
     */
    @b("success")
    public boolean success;

    /**
     * The Response Message
     */
    @b("responseMessage")
    public String responseMessage;

    @Override
    public String toString() {
        return "Response{"
                + ",code = '" + code + '\''
                + ",success = '" + success + '\''
                + ",responseMessage = '" + responseMessage + '\''
                + "}";
    }
}
