package app.model;

import app.player.core.data.media.Program;

/**
 * start and end are stored as given; start <= end is not checked.
 */
public class TimeRange implements Notice {
	public final double end;
	public final double start;

	public TimeRange(Program program, String id, double start, double end, int index, String message) {
		super();
		this.start = start;
		this.end = end;
	}
}
