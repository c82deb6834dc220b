package ads.player.events.types;

/**
 * Playback state events of the web player.
 */
public enum PlayEvent implements EventNameProvider {
    PLAY("play"),
    PAUSE("pause"),
    BUFFER("buffer"),
    IDLE("idle"),
    COMPLETE("complete"),
    ERROR("error"),
    PLAYBACK_RATE_CHANGED("playbackRateChanged");

    public final String eventName;

    PlayEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
