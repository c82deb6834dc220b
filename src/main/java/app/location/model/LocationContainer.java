/*
 * Wraps one Location2 in a public field that starts as null.
 */
package app.location.model;

public class LocationContainer {
    public Location2 location;
}
