package ads.player.events.types;

/**
 * Playlist events of the web player.
 */
public enum PlaylistEvent implements EventNameProvider {
    PLAYLIST("playlist"),
    PLAYLIST_ITEM("playlistItem");

    public final String eventName;

    PlaylistEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
