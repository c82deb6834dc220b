/*
 * Keeps a list of playlist items and subscribes to the event bus for playlist item events. It
 * empties the list each time it is visited with a Selection.
 */
package app.playlist;

import app.media.core.player.events.dispatch.EventBus;
import ads.player.events.types.PlaylistEvent;
import app.player.sdk.media.playlist.PlaylistItem;
import app.model.Selection;
import app.visitors.PlaylistListener;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistCache implements PlaylistListener {
    public List<PlaylistItem> items = new ArrayList<>();
    public EventBus eventBus;

    public PlaylistCache(EventBus eventBus) {
        this.eventBus = eventBus;
        // Registers this object before construction finishes. A null bus throws here.
        eventBus.subscribe(PlaylistEvent.PLAYLIST_ITEM, this);
    }

    @Override
    public final void visit(Selection selection) {
        // Clearing does not depend on the selection's index or item, so the list is empty after
        // every visit.
        items.clear();
    }
}
