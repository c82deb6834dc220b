package app.session2;

import f.t.f.d0.b;

public class PaymentResponse {

    @b("code")
    public Integer code;
    @b("success")
    public Boolean success;
    @b("responseMessage")
    public String responseMessage;
    @b("responseBody")
    public PaymentResponseBody responseBody;

}
