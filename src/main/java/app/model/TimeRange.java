/*
 * Notice exposing a start and an end value. Each is copied from the constructor argument of the
 * same name.
 */
package app.model;

import app.player.sdk.media.ads.AdSourceType;

public class TimeRange implements Notice {
	public final double end;
	public final double start;

	public TimeRange(AdSourceType program, String id, double start, double end, int index, String message) {
		super();
		this.start = start;
		this.end = end;
	}
}
