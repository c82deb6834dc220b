package app.contact.api;

import f.t.f.d0.b;

public class ContactApiResponse {

    @b("responseBody")
    public ProviderResponseBody responseBody;

    @b("code")
    public int code;

    @b("success")
    public boolean success;

    @b("responseMessage")
    public String responseMessage;


    /**
     * toString wraps every value in single quotes, so a null prints as 'null' and the nested body
     * uses its own toString.
     */
    @Override
    public String toString() {
        return
                "ContactApiResponse{" +
                        "responseBody = '" + responseBody + '\'' +
                        ",code = '" + code + '\'' +
                        ",success = '" + success + '\'' +
                        ",responseMessage = '" + responseMessage + '\'' +
                        "}";
    }
}
