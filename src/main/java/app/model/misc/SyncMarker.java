/*
 * Empty type with no fields, no methods and no declared constructors.
 */
package app.model.misc;

public class SyncMarker {
}
