/*
 * Pairs a name with a shortName. toString returns name alone, so shortName never appears in the
 * printed form.
 */
package app.location.model;

public class LocationLabel {

    public String shortName;

    public String name;

    @Override
    public String toString() {
        return name;
    }
}
