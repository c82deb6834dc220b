/*
 * Holds a single mutable int count, which starts at zero.
 */
package app.model.misc;

public class CountHolder {
    public int count;
}
