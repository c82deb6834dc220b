/*
 * Notice for a resume request. It is described by a mode (auto or manual) and an origin such as
 * initial, auto or API.
 */
package app.model;

import app.player.core.data.cue.CueItem;

public final class ResumeRequest implements Notice {
	public static enum Origin {
		INITIAL,
		AUTO,
		API,
		UNKNOWN;
	}

	public static enum Mode {
		AUTO,
		MANUAL;
	}

	public ResumeRequest(Mode mode, Origin origin, CueItem item) {
		super();
	}
}
