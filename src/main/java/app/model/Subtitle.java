/*
 * Notice for a subtitle, built from config, an ad source type, text and a speaker name.
 */
package app.model;

import app.player.core.data.media.Config;
import app.player.sdk.media.ads.AdSourceType;

public class Subtitle implements Notice {
	public Subtitle(Config config, AdSourceType program, String text, String speakerName) {
		super();
	}
}
