/*
 * Groups the two currency lists Gson reads from one response body: the user's own currencies with
 * balance and primary marker, and the full currency list.
 */
package app.currencies;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrenciesResponseBody
{

    @SerializedName("user_currencies")
    public List<UserCurrenciesItem> userCurrencies;

    @SerializedName("all_currencies")
    public List<AllCurrenciesItem> allCurrencies;

    @Override
    public String toString()
    {
        // Each list prints through its items' own toString, or as null when the key was absent.
        return
                "ProviderResponseBody{" +
                        "user_currencies = '" + userCurrencies + '\'' +
                        ",all_currencies = '" + allCurrencies + '\'' +
                        "}";
    }
}
