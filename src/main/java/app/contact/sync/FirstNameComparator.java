package app.contact.sync;

import java.util.Comparator;

import app.ui.chart.model.SyncedContact;
import kotlin.text.StringsKt;

/**
 * Orders contacts by first name ignoring case; elements must be SyncedContact or the cast throws.
 */
final public class FirstNameComparator<T> implements Comparator<T> {
    public static final FirstNameComparator NAME_COMPARATOR = new FirstNameComparator();

    @Override
    public int compare( T first, T second) {
        String firstName1 = ((SyncedContact) first).firstName;
        String firstName2 = ((SyncedContact) second).firstName;
        if (firstName1 == null) firstName1 = "";
        if (firstName2 == null) firstName2 = "";
        return StringsKt.compareTo(firstName1, firstName2, true);
    }
}
