package app.contacts.sync;

import app.ui.chart.model.SyncedContact;

import kotlin.text.StringsKt;

import java.util.Comparator;

/**
 * Orders SyncedContact items by firstName, ignoring case. Any other element type throws
 * ClassCastException.
 */
public final class FirstNameComparator<T> implements Comparator<T> {
    public static final FirstNameComparator INSTANCE = new FirstNameComparator<>();

    @Override
    public int compare(Object obj1, Object obj2) {
        SyncedContact p1 = (SyncedContact) obj1;
        SyncedContact p2 = (SyncedContact) obj2;
        String s1 = p1.firstName;
        String s2 = p2.firstName;
        if (s1 == null) s1 = "";
        if (s2 == null) s2 = "";
        return StringsKt.compareTo(s1, s2, true);
    }
}
