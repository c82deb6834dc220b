/*
 * Top-level envelope Gson maps a currency response onto: a numeric code, a success flag and a
 * message, with both currency lists nested in responseBody.
 */
package app.currencies;

import com.google.gson.annotations.SerializedName;

public class CurrencyResponse
{

    @SerializedName("code")
    public int code;

    @SerializedName("success")
    public boolean success;

    @SerializedName("responseBody")
    public CurrenciesResponseBody responseBody;

    @SerializedName("responseMessage")
    public String responseMessage;

    @Override
    public String toString()
    {
        // Prints the nested body first, so the lists appear ahead of code and success.
        return
                "CurrencyResponse{" +
                        "responseBody = '" + responseBody + '\'' +
                        ",code = '" + code + '\'' +
                        ",success = '" + success + '\'' +
                        ",responseMessage = '" + responseMessage + '\'' +
                        "}";
    }
}
