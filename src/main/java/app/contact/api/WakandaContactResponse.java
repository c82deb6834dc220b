package app.contact.api;

import app.ui.chart.contact.Contact2;
import f.t.f.d0.b;

/**
 * Same shape as ContactApiResponse, but the body is one Contact2, not a list.
 */
public class WakandaContactResponse {

    @b("responseBody")
    public Contact2 wakandaContact;

    @b("code")
    public int code;

    @b("success")
    public boolean success;

    @b("responseMessage")
    public String responseMessage;
}
