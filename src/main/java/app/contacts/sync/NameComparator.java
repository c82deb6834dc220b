package app.contacts.sync;

import app.location.model.LocationLabel;

import java.util.Comparator;

/**
 * Orders LocationLabel items by name, ignoring case. It is a raw comparator, so other types throw
 * ClassCastException.
 */
public final class NameComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        LocationLabel p1 = (LocationLabel) obj1;
        LocationLabel p2 = (LocationLabel) obj2;
        return p1.name.compareToIgnoreCase(p2.name);
    }
}
