package app.playback.listeners;

import app.player2.PlayerControl;

/**
 * Receives a PlayerControl and is independent of the Visitor hierarchy.
 */
public interface CueListener {

    void onControl(PlayerControl playerControl);
}
