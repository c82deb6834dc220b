/*
 * Holds one mutable int size, which is zero when the object is created.
 */
package app.model.misc;

public class SizeHolder {
    public int size;

}
