/*
 * Holds one entry of the full currency list as Gson fills it from JSON, each field bound to the
 * key in its annotation; every value except the numeric id arrives as text.
 */
package app.currencies;

import com.google.gson.annotations.SerializedName;

public class AllCurrenciesItem
{

    @SerializedName("image")
    public String image;

    @SerializedName("symbol")
    public String symbol;

    @SerializedName("updated_at")
    public String updatedAt;

    @SerializedName("name")
    public String name;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("id")
    public int id;

    @SerializedName("abbreviation")
    public String abbreviation;

    @Override
    public String toString()
    {
        // Builds a debug string labelled with the JSON key names rather than the field names, and
        // wraps even the int id in quotes.
        return
                "AllCurrenciesItem{" +
                        "image = '" + image + '\'' +
                        ",symbol = '" + symbol + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        ",name = '" + name + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",id = '" + id + '\'' +
                        ",abbreviation = '" + abbreviation + '\'' +
                        "}";
    }
}
