/*
 * Notice with no fields, created through a no-argument constructor.
 */
package app.model;

public class Sentinel implements Notice {
	public Sentinel() {
		super();
	}
}
