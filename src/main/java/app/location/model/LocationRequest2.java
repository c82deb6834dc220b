/*
 * Wraps a single Location2, and the field stays null until it is set.
 */
package app.location.model;

public class LocationRequest2 {
    public Location2 location;
}
