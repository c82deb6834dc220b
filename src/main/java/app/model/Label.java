package app.model;

import app.player.core.data.media.Program;

public class Label implements Notice {
	/**
	 * label is stored unchecked and may be null.
	 */
	public final String label;

	public Label(Program program, String label, String message) {
		super();
		this.label = label;
	}
}
