package app.playback.listeners;

import app.player2.PlayerHandle;

/**
 * Receives a PlayerHandle and is independent of the Visitor hierarchy.
 */
public interface CueListener {

    void onControl(PlayerHandle playerControl);
}
