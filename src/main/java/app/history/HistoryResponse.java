/*
 * Envelope Gson maps a history response onto: code, success flag and message, with the transaction
 * list nested under the responseBody key.
 */
package app.history;

import com.google.gson.annotations.SerializedName;

public class HistoryResponse
{
    @SerializedName( "code" )
    public int code;

    @SerializedName( "success" )
    public boolean success;

    @SerializedName( "responseBody" )
    public HistoryResponseBody historyResponseBody;

    @SerializedName( "responseMessage" )
    public String responseMessage;
}
