package ads.player.events.types;

/**
 * Captions events of the web player.
 */
public enum CaptionsEventType implements EventNameProvider {
    CAPTIONS_LIST("captionsList"),
    CAPTIONS_CHANGED("captionsChanged");

    public final String eventName;

    CaptionsEventType(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
