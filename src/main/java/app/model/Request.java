/*
 * Notice for an ad request. It is built from config, identifiers, ad details, track type, quality
 * and flags, but it declares no fields, so an instance carries only its type.
 */
package app.model;

import app.player.core.data.media.Config;
import app.player.sdk.media.ads.AdSourceType;
import app.player.core.data.media.Quality;
import app.player.core.data.tracks.TrackType;

public class Request implements Notice {
	public Request(Config config, String id, String tag, String referer, String sourceType, AdSourceType program, String creative, String client, TrackType trackType, String adSystem, String adTitle, String description, Quality quality, String mediaFile, String podMessage, Boolean skippable, String[] categories, Boolean linear, String[] ids, String version, String title) {
		super();
	}
}
