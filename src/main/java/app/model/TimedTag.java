/*
 * Base class for timed tags. It keeps the start time, and getType returns UNKNOWN unless a
 * subclass overrides it.
 */
package app.model;

public class TimedTag {
	public static enum Type {
		UNKNOWN,
		DATE_RANGE,
		PROGRAM_DATE_TIME;
	}

	public double startTime;

	public TimedTag(String id, double startTime, double endTime) {
		super();
		this.startTime = startTime;
	}

	public Type getType() {
		return Type.UNKNOWN;
	}
}
