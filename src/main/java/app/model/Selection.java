package app.model;

import app.player.core.data.tracks.MediaSourceConfig;

/**
 * PlaylistCache empties its items whenever one of these arrives, whatever the index.
 */
public class Selection implements Notice {
	public final int index;
	public final MediaSourceConfig selection;

	public Selection(int index, MediaSourceConfig selection) {
		this.index = index;
		this.selection = selection;
	}
}
