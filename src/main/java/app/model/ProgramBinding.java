package app.model;

import app.player.core.data.media.Config;
import app.player.core.data.media.Program;

/**
 * program is kept as the reference passed in and may be null.
 */
public class ProgramBinding implements Notice {
	public final Program program;

	public ProgramBinding(Config config, Program program) {
		super();
		this.program = program;
	}
}
