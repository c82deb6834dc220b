/*
 * Notice pairing a playlist item with its index. PlaylistCache clears its items when visited with
 * one.
 */
package app.model;

import app.player.sdk.media.playlist.PlaylistItem;

public class Selection implements Notice {
	public final int index;
	public final PlaylistItem selection;

	public Selection(int index, PlaylistItem selection) {
		this.index = index;
		this.selection = selection;
	}
}
