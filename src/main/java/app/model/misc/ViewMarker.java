/*
 * Empty class with no members, so there is no state to maintain.
 */
package app.model.misc;

public class ViewMarker {
}
