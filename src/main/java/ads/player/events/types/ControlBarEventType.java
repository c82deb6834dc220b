package ads.player.events.types;

/**
 * Control bar events of the web player.
 */
public enum ControlBarEventType implements EventNameProvider {
    CONTROLBAR_VISIBILITY("controlbarVisibility");

    public final String eventName;

    ControlBarEventType(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
