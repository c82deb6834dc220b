package app.contact.api;

import app.ui.chart.model.SyncedContact;
import com.google.gson.annotations.SerializedName;

/**
 * Same shape as ContactApiResponse, but the body is one SyncedContact, not a list.
 */
public class WakandaContactResponse {

    @SerializedName("responseBody")
    public SyncedContact wakandaContact;

    @SerializedName("code")
    public int code;

    @SerializedName("success")
    public boolean success;

    @SerializedName("responseMessage")
    public String responseMessage;
}
