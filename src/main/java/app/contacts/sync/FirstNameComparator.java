package app.contacts.sync;

import app.ui.chart.model.Contact;

import kotlin.text.StringsKt;

import java.util.Comparator;

/**
 * Orders Contact items by firstName, ignoring case. Any other element type throws
 * ClassCastException.
 */
public final class FirstNameComparator<T> implements Comparator<T> {
    public static final FirstNameComparator INSTANCE = new FirstNameComparator<>();

    @Override
    public int compare(Object obj1, Object obj2) {
        Contact p1 = (Contact) obj1;
        Contact p2 = (Contact) obj2;
        String s1 = p1.firstName;
        String s2 = p2.firstName;
        return StringsKt.compareTo(s1, s2, true);
    }
}
