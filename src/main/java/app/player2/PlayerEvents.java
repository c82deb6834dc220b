package app.player2;

/**
 * The player's event source that MediaPlayerController hands to ExoPlayerAdapter (a
 * PlayerEventRelay); callers cast it to PlayerEventRelay to reach its listener lists.
 */
public interface PlayerEvents {
}
