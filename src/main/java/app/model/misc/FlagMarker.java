/*
 * Has no state, so instances differ only by identity.
 */
package app.model.misc;

public class FlagMarker {
}
