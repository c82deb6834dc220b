/*
 * Notice built from a double ratio; it declares no fields.
 */
package app.model;

public class Ratio implements Notice {
	public Ratio(double ratio) {
		super();
	}
}
