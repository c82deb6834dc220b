/*
 * Loads a PlaylistItem from a start source index, with an empty nested Listener type.
 */
package app.visitors;

import app.player.sdk.media.playlist.PlaylistItem;

public interface SourceLoader {

    interface Listener {
    }

    void load(SourceLoader.Listener listener, PlaylistItem config, int startSourceIndex);
}
