/*
 * Empty class with no fields or methods; instances carry no state.
 */
package app.model.misc;

public class BadgeMarker {
}
