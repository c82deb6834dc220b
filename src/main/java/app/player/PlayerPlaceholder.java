/*
 * Empty final class with no state or behaviour.
 */
package app.player;

public final class PlayerPlaceholder {
}
