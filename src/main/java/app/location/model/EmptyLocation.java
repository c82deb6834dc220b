/*
 * A type with no fields, so an instance carries no location data.
 */
package app.location.model;

public class EmptyLocation {
}
