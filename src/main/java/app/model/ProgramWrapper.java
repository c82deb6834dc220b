package app.model;

import app.player.core.data.media.Program;

/**
 * program is kept as the reference passed in and may be null.
 */
public class ProgramWrapper implements Notice {
	public final Program program;

	public ProgramWrapper(Program program, String tag, String message) {
		super();
		this.program = program;
	}
}
