/*
 * Gson model for one destination country: name, numeric id, two ISO code strings and a flag
 * string. Each is filled from the JSON key in its annotation rather than from the field's name, so
 * check the annotation before relying on a field name.
 */
package app.location.model.geo;

import com.google.gson.annotations.SerializedName;

public class TransferCountry {

	@SerializedName("iso_code_alpha3")
	public String transactionIsoCode;

	@SerializedName("name")
	public String name;

	@SerializedName("id")
	public int id;

	@SerializedName("iso_code")
	public String isoCodeAlpha3;

	@SerializedName("country_flag")
	public String countryFlag;
}
