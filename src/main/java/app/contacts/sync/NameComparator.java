/*
 * Orders LocationLabel objects by name through String.compareToIgnoreCase; both arguments must be
 * LocationLabel instances with non-null names.
 */
package app.contacts.sync;

import app.location.model.LocationLabel;

import java.util.Comparator;

public final class NameComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        LocationLabel label1 = (LocationLabel) first;
        LocationLabel label2 = (LocationLabel) second;
        return label1.name.compareToIgnoreCase(label2.name);
    }
}
