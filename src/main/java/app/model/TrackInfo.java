/*
 * Notice built from a peer name, a track name and a list of playlist items.
 */
package app.model;

import app.player.sdk.media.playlist.PlaylistItem;

import java.util.List;

public class TrackInfo implements Notice {
	public TrackInfo(String peerName, String trackName, List<PlaylistItem> tracks) {
		super();
	}
}
