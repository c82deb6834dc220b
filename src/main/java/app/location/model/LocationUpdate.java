/*
 * Wraps one Location2 in a public field, null until assigned.
 */
package app.location.model;

public class LocationUpdate {
    public Location2 location;
}
