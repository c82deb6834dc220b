package ads.player.events.types;

/**
 * Media metadata events of the web player.
 */
public enum CoreEventType implements EventNameProvider {
    META("meta");

    public final String eventName;

    CoreEventType(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
