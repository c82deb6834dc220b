package app.model;

import app.player.core.data.tracks.MediaSourceConfig;

import java.util.List;

public class TrackInfo implements Notice {
	public TrackInfo(String peerName, String trackName, List<MediaSourceConfig> tracks) {
		super();
	}
}
