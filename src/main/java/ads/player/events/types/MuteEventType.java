package ads.player.events.types;

/**
 * Mute events of the web player.
 */
public enum MuteEventType implements EventNameProvider {
    MUTE("mute");

    public final String eventName;

    MuteEventType(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
