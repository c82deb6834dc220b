/*
 * Orders FollowDataItem objects by first name, ignoring case, so "alice" sorts before "Bob"; any
 * other object type fails the cast.
 */
package app.follow2;

import app.follow.FollowDataItem;

import java.util.Comparator;

public class NameComparator implements Comparator {
    public NameComparator(FollowListFragment fragment) {}

    @Override
    public int compare(Object o1, Object o2) {
        return ((FollowDataItem) o1).firstName.compareToIgnoreCase(((FollowDataItem) o2).firstName);
    }
}
