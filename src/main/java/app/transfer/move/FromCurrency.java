/*
 * Gson-mapped currency descriptor for the source side of a move, holding a display image, symbol,
 * name, numeric id and abbreviation.
 */
package app.transfer.move;

import com.google.gson.annotations.SerializedName;

public class FromCurrency {
    @SerializedName("image")
    public String image;
    @SerializedName("symbol")
    public String symbol;
    @SerializedName("name")
    public String name;
    /**
     * Primitive int, so a missing id reads as 0 instead of null.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("abbreviation")
    public String abbreviation;

    @Override
    public String toString() {
        return "FromCurrency{" +
                "image = '" + image + '\'' +
                ",symbol = '" + symbol + '\'' +
                ",name = '" + name + '\'' +
                ",id = '" + id + '\'' +
                ",abbreviation = '" + abbreviation + '\'' +
                "}";
    }
}
