package app.model;

import app.player.core.data.media.Config;
import app.player.core.data.media.Program;

public class Subtitle implements Notice {
	public Subtitle(Config config, Program program, String text, String speakerName) {
		super();
	}
}
