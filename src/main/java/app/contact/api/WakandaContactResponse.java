package app.contact.api;

import app.ui.chart.model.Contact2;
import com.google.gson.annotations.SerializedName;

/**
 * Same shape as ContactApiResponse, but the body is one Contact2, not a list.
 */
public class WakandaContactResponse {

    @SerializedName("responseBody")
    public Contact2 wakandaContact;

    @SerializedName("code")
    public int code;

    @SerializedName("success")
    public boolean success;

    @SerializedName("responseMessage")
    public String responseMessage;
}
