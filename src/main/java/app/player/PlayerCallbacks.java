/*
 * Declares an empty interface; JsPlaylistCallbacks casts its instances to PlayerScriptSender.
 */
package app.player;

public interface PlayerCallbacks {}
