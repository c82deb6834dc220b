/*
 * Carries one Location2 in a public field, which is null until assigned.
 */
package app.location.model;

public class LocationEvent {
    public Location2 location;
}
