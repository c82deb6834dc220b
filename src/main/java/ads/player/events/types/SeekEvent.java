package ads.player.events.types;

/**
 * Position events of the web player.
 */
public enum SeekEvent implements EventNameProvider {
    SEEK("seek"),
    TIME("time");

    public final String eventName;

    SeekEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
