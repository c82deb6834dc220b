/*
 * Notice built from a double offset; it declares no fields.
 */
package app.model;

public class TimeOffset implements Notice {
	public TimeOffset(double offset) {
		super();
	}
}
