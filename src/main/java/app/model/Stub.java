/*
 * Notice with no fields, created through a no-argument constructor.
 */
package app.model;

public class Stub implements Notice {
	public Stub() {
		super();
	}
}
