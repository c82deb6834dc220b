package app.model;

import app.player.core.data.tracks.MediaSourceConfig;

public class IndexedOption implements Notice {
	public IndexedOption(MediaSourceConfig track, boolean isPrimary, int qualityLevel) {
		super();
	}
}
