/*
 * Wraps one mutable name string, null until a caller assigns it.
 */
package app.model.misc;

public class NameHolder {
    public String name;
}
