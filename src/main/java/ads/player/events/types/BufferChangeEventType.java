package ads.player.events.types;

/**
 * Buffer progress events of the web player.
 */
public enum BufferChangeEventType implements EventNameProvider {
    BUFFER_CHANGE("bufferChange");

    public final String eventName;

    BufferChangeEventType(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
