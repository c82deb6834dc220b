/*
 * Timed tag that keeps a Date. Its getType reports PROGRAM_DATE_TIME in place of the base UNKNOWN.
 */
package app.model;

import java.util.Date;

public class ProgramDateTimeTag extends TimedTag {
	public Date date;

	public ProgramDateTimeTag(String id, double startTime, double endTime, Date date) {
		super(id, startTime, endTime);
		this.date = date;
	}

	@Override
	public TimedTag.Type getType() {
		return TimedTag.Type.PROGRAM_DATE_TIME;
	}
}
