/*
 * Notice for an ad descriptor, built from config and an ad source type.
 */
package app.model;

import app.player.core.data.media.Config;
import app.player.sdk.media.ads.AdSourceType;

public class AdDescriptor implements Notice {
	public AdDescriptor(Config config, AdSourceType program) {
		super();
	}
}
