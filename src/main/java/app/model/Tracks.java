package app.model;

import app.player.core.data.tracks.MediaSourceConfig;

import java.util.List;

public class Tracks implements Notice {
	/**
	 * Public and mutable; it holds the caller's list reference.
	 */
	public List<MediaSourceConfig> tracks;

	public Tracks(List<MediaSourceConfig> tracks) {
		this.tracks = tracks;
	}
}
