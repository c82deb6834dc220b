/*
 * Notice built from config and an ad source type. It exposes the ad source type as the final
 * program field.
 */
package app.model;

import app.player.core.data.media.Config;
import app.player.sdk.media.ads.AdSourceType;

public class PlaylistBinding implements Notice {
	public final AdSourceType program;

	public PlaylistBinding(Config config, AdSourceType program) {
		super();
		this.program = program;
	}
}
