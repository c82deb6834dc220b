/*
 * Sorts synced contacts alphabetically by first name for SyncContactCallback through the shared
 * INSTANCE, which holds no state.
 */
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
    public int compare(Object first, Object second) {
        SyncedContact contact1 = (SyncedContact) first;
        SyncedContact contact2 = (SyncedContact) second;
        String firstName1 = contact1.firstName;
        String firstName2 = contact2.firstName;
        // A missing first name counts as an empty string, so such contacts sort before every named
        // one.
        if (firstName1 == null) firstName1 = "";
        if (firstName2 == null) firstName2 = "";
        return StringsKt.compareTo(firstName1, firstName2, true);
    }
}
