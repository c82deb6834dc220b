/*
 * Gson model wrapping the countries list, which stays null when the key is absent from the JSON.
 */
package app.location.model.geo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountriesResponseBody {

	@SerializedName("countries")
	public List<TransferCountry> countries;
}
