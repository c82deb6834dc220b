/*
 * Notice for a rendition, built from an ad source type, a source list and a URL.
 */
package app.model;

import app.player.sdk.media.ads.AdSourceType;
import app.player.core.data.media.Source;

import java.util.List;

public class Rendition implements Notice {
	public Rendition(AdSourceType program, List<Source> sources, String url) {
		super();
	}
}
