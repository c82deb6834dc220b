/*
 * Notice for a caption request, built from a program, track id and URI.
 */
package app.model;

import app.player.sdk.media.ads.AdSourceType;

public class CaptionRequest implements Notice {
	public CaptionRequest(AdSourceType program, String trackId, String uri) {
		super();
	}
}
