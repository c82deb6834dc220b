/*
 * Lists the five playback states that PlayerModel moves between.
 */
package app.player;

public enum PlayerState {
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
    COMPLETE;
}
