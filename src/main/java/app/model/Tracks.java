/*
 * Notice exposing a mutable list of playlist items, held as the reference passed in.
 */
package app.model;

import app.player.sdk.media.playlist.PlaylistItem;

import java.util.List;

public class Tracks implements Notice {
	public List<PlaylistItem> tracks;

	public Tracks(List<PlaylistItem> tracks) {
		this.tracks = tracks;
	}
}
