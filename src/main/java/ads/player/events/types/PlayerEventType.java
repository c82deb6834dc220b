package ads.player.events.types;

/**
 * Player-level events a listener can subscribe to.
 */
public enum PlayerEventType {
    READY,
    FULLSCREEN
}
