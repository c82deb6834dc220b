/*
 * One country entry that Gson parses from snake_case keys, such as country_code and country_id,
 * into camelCase fields.
 */
package app.airtime.model.country;

import com.google.gson.annotations.SerializedName;

public class AirtimeCountry {
    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("country_flag")
    public String countryFlag;

    /**
     * This is a primitive int, so an absent country_id reads as 0 rather than null.
     */
    @SerializedName("country_id")
    public int countryId;

    @SerializedName("name")
    public String name;
}
