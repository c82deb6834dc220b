/*
 * Holds the countries array of a country-list response. The list stays null when the key is
 * absent.
 */
package app.airtime.model.country;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CountryListBody {
    @SerializedName("countries")
    public List<AirtimeCountry> countries;
}
