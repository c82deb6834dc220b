/*
 * Gson fills one named cost entry, with its currency and integer slug, from JSON; there is no
 * logic.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

public class PriceItem {
    @SerializedName("name")
    public String name;
    @SerializedName("cost")
    public Double cost;
    @SerializedName("currency")
    public String currency;
    @SerializedName("slug")
    public Integer slug;
}
