package app.model;

import app.player.core.data.media.Config;
import app.player.core.data.media.Program;

public class AdDescriptor implements Notice {
	public AdDescriptor(Config config, Program program) {
		super();
	}
}
