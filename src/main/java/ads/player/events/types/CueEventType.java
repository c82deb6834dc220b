package ads.player.events.types;

/**
 * Quality level events of the web player.
 */
public enum CueEventType implements EventNameProvider {
    LEVELS("levels"),
    LEVELS_CHANGED("levelsChanged"),
    VISUAL_QUALITY("visualQuality");

    public final String eventName;

    CueEventType(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
