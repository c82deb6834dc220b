/*
 * A currency decoded from JSON that is equal by abbreviation and id and hashes on those same two
 * fields, so it behaves consistently in hash-based sets and maps.
 */
package app.currency;

import com.google.gson.annotations.SerializedName;

public class Currency {
    @SerializedName("image")
    public String image;

    @SerializedName("name")
    public String name;

    @SerializedName("abbreviation")
    public String abbreviation;

    @SerializedName("id")
    public int id;

    @SerializedName("symbol")
    public String symbol;


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Currency) {
            Currency cat = (Currency) obj;
            // The other object's abbreviation is dereferenced, so it must be non-null.
            if (cat.abbreviation.equals(this.abbreviation) && cat.id == this.id) return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With an abbreviation whose hash is h and an id of 5, the result is 31*h+5; a null
        // abbreviation counts as 0, leaving just the id.
        return 31 * (abbreviation == null ? 0 : abbreviation.hashCode()) + id;
    }

    @Override
    public String toString() {
        // Joins the name and abbreviation with three spaces, so name Euro with EUR gives Euro
        // EUR; name must be non-null.
        return name.concat("   " + abbreviation);
    }
}
