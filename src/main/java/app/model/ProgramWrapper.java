/*
 * Notice wrapping an ad source type, exposed through the final program field.
 */
package app.model;

import app.player.sdk.media.ads.AdSourceType;

public class ProgramWrapper implements Notice {
	public final AdSourceType program;

	public ProgramWrapper(AdSourceType program, String tag, String message) {
		super();
		this.program = program;
	}
}
