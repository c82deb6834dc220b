/*
 * Wraps the transaction list Gson reads from the transactions key.
 */
package app.history;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryResponseBody
{
    @SerializedName( "transactions" )
    public List<Transaction> transactions;
}
