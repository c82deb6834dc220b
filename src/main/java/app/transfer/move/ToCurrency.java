/*
 * Gson-mapped currency descriptor for the target side of a move, with the same fields and keys as
 * FromCurrency.
 */
package app.transfer.move;

import com.google.gson.annotations.SerializedName;

public class ToCurrency {
    @SerializedName("image")
    public String image;

    @SerializedName("symbol")
    public String symbol;

    @SerializedName("name")
    public String name;

    /**
     * Primitive int, so a missing id in the JSON leaves it at 0.
     */
    @SerializedName("id")
    public int id;

    @SerializedName("abbreviation")
    public String abbreviation;

    /**
     * Prints each field in single quotes after its JSON key.
     */
    @Override
    public String toString() {
        return "ToCurrency{" +
                "image = '" + image + '\'' +
                ",symbol = '" + symbol + '\'' +
                ",name = '" + name + '\'' +
                ",id = '" + id + '\'' +
                ",abbreviation = '" + abbreviation + '\'' +
                "}";
    }
}
