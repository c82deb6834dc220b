/*
 * Stateless empty class; each instance holds nothing but its identity.
 */
package app.model.misc;

public class StateMarker {
}
