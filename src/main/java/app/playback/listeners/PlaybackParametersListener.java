/*
 * Callback receiving the current PlaybackParameters whenever they change.
 */
package app.playback.listeners;

import com.google.android.exoplayer2.PlaybackParameters;

public interface PlaybackParametersListener {
    void onPlaybackParametersChanged(PlaybackParameters currentPlaybackParameters);
}
