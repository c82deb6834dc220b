/*
 * Empty interface declaring no methods; an implementer gains only the type.
 */
package app.playlist;

public interface PlaybackHook {
}
