/*
 * Wraps the list of payers Gson reads from the payers key.
 */
package app.model.cashpickup;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayerResponseBody
{

    @SerializedName("payers")
    public List<Payer> payers;

}
