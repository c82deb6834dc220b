/*
 * Marker interface for an object that hosts playback; the bridges and notifier cast it to
 * AdPlaybackController.
 */
package app.player;

public interface PlaybackHost {
}
