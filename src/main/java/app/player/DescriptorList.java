package app.player;

import app.items.source.MediaSourceConfig;

import java.util.ArrayList;

public final class DescriptorList extends ArrayList<MediaSourceConfig> {
    /**
     * The list always holds head at index 0 once built. model is not stored.
     */
    public DescriptorList(PlayerModel model, MediaSourceConfig head) {
        super();
        this.head = head;
        add(this.head);
    }

    public final MediaSourceConfig head;
}
