package ads.player.events.types;

/**
 * Audio track events of the web player.
 */
public enum AudioTrackEventType implements EventNameProvider {
    AUDIO_TRACKS("audioTracks"),
    AUDIO_TRACK_CHANGED("audioTrackChanged");

    public final String eventName;

    AudioTrackEventType(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
