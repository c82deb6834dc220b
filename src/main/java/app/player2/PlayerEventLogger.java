package app.player2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * Player listener MediaPlayerController registers (through PlayerEventRelay) beside the relay,
 * for the track selector of the player it watches.
 */
public final class PlayerEventLogger implements Player.EventListener {
    public final MappingTrackSelector trackSelector;

    public PlayerEventLogger(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }
}
