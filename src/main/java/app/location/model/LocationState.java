/*
 * Carries one Location2 in a mutable field, which is null by default.
 */
package app.location.model;

public class LocationState {
    public Location2 location;
}
