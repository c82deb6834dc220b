package app.model;

import app.player.core.data.media.Program;

public class CaptionRequest implements Notice {
	public CaptionRequest(Program program, String trackId, String uri) {
		super();
	}
}
