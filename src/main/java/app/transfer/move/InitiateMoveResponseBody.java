/*
 * Gson-mapped move details: from_amount is in fromCurrency and converted_amount is in toCurrency,
 * and both are parsed as double.
 */
package app.transfer.move;

import com.google.gson.annotations.SerializedName;

public class InitiateMoveResponseBody {
    /**
     * Gson leaves primitive fields at their default, so this is 0.0 when the key is absent.
     */
    @SerializedName("from_amount")
    public double fromAmount;

    @SerializedName("to_currency")
    public ToCurrency toCurrency;

    @SerializedName("converted_amount")
    public double convertedAmount;

    @SerializedName("from_currency")
    public FromCurrency fromCurrency;

    @Override
    public String toString() {
        return "InitiateMoveResponseBody{from_currency = '" + fromCurrency + '\'' +
                ",from_amount = '" + fromAmount + '\'' +
                ",converted_amount = '" + convertedAmount + '\'' +
                ",to_currency = '" + toCurrency + '\'' +
                "}";
    }
}
