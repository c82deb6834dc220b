/*
 * Timed tag for date ranges that keeps a Date alongside the inherited start time.
 */
package app.model;

import java.util.Date;
import java.util.Map;

public class DateRangeTag extends TimedTag {
	public Date date;

	public DateRangeTag(Map<String, String> attributes, String id, double startTime, double endTime, String name, Date date, double duration) {
		super(id, startTime, endTime);
		this.date = date;
	}

	/**
	 * Replaces the base UNKNOWN type, so callers can tell a date-range tag apart by its type.
	 */
	@Override
	public TimedTag.Type getType() {
		return TimedTag.Type.DATE_RANGE;
	}
}
