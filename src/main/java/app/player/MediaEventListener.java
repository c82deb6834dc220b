/*
 * Declares an empty interface that PlayerModel implements.
 */
package app.player;

public interface MediaEventListener {}
