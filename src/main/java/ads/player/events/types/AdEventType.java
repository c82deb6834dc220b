package ads.player.events.types;

/**
 * Ad events of the web player.
 */
public enum AdEventType implements EventNameProvider {
    BEFORE_PLAY("beforePlay"),
    AD_BREAK_START("adBreakStart"),
    AD_BREAK_END("adBreakEnd"),
    AD_PLAY("adPlay"),
    AD_PAUSE("adPause"),
    AD_TIME("adTime"),
    AD_COMPLETE("adComplete"),
    AD_SKIPPED("adSkipped");

    public final String eventName;

    AdEventType(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
