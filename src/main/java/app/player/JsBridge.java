/*
 * Declares an empty interface that JsCommandSender implements.
 */
package app.player;

public interface JsBridge {}
