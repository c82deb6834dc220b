/*
 * Envelope for the country list, with a status code, success flag and message beside the
 * CountryListBody under responseBody.
 */
package app.airtime.model.country;

import com.google.gson.annotations.SerializedName;

public class CountryListResponse {
    /**
     * The int and boolean fields fall back to 0 and false when the JSON omits them.
     */
    @SerializedName("code")
    public int code;

    @SerializedName("responseBody")
    public CountryListBody responseBody;

    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("success")
    public boolean success;
}
