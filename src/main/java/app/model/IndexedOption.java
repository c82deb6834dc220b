/*
 * Notice built from a playlist item, a primary flag and a quality level.
 */
package app.model;

import app.player.sdk.media.playlist.PlaylistItem;

public class IndexedOption implements Notice {
	public IndexedOption(PlaylistItem track, boolean isPrimary, int qualityLevel) {
		super();
	}
}
