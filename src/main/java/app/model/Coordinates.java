/*
 * Notice holding a minimum and a maximum value, each stored as given.
 */
package app.model;

public class Coordinates implements Notice {
	public final double minValue;
	public final double maxValue;

	public Coordinates(double minValue, double maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
}
