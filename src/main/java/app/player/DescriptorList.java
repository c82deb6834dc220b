/*
 * A playlist-item list that is built with its head item already added as the first element.
 */
package app.player;

import app.player.sdk.media.playlist.PlaylistItem;

import java.util.ArrayList;

public final class DescriptorList extends ArrayList<PlaylistItem> {
    public DescriptorList(PlayerModel model, PlaylistItem head) {
        super();
        this.head = head;
        add(this.head);
    }

    public final PlaylistItem head;
}
