/*
 * Notice built from a double volume; it declares no fields.
 */
package app.model;

public class Volume implements Notice {
	public Volume(double volume) {
		super();
	}
}
