/*
 * Gson envelope for a countries reply: code, success flag and message next to a body holding the
 * TransferCountry list, with no toString override.
 */
package app.location.model.geo;

import com.google.gson.annotations.SerializedName;

public class CountriesResponse {

	@SerializedName("responseBody")
	public CountriesResponseBody responseBody;

	@SerializedName("code")
	public int code;

	@SerializedName("success")
	public boolean success;

	@SerializedName("responseMessage")
	public String responseMessage;
}
