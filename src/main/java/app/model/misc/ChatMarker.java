/*
 * Declares no fields or methods, so instances hold no state.
 */
package app.model.misc;

public class ChatMarker {
}
