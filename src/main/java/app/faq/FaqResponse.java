package app.faq;

import f.t.f.d0.b;

public class FaqResponse {

    @b("responseBody")
    public FaqResponseBody responseBody;

    @b("code")
    public int code;

    @b("success")
    public boolean success;

    @b("responseMessage")
    public String responseMessage;


    /**
     * Every value is wrapped in single quotes; a null responseBody prints 'null' instead of
     * calling FaqResponseBody.toString.
     */
    @Override
    public String toString() {
        return
                "FaqResponse{" +
                        "responseBody = '" + responseBody + '\'' +
                        ",code = '" + code + '\'' +
                        ",success = '" + success + '\'' +
                        ",responseMessage = '" + responseMessage + '\'' +
                        "}";
    }
}
