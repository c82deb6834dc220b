/*
 * Notice with no fields, created through a no-argument constructor.
 */
package app.model;

public class Placeholder implements Notice {
	public Placeholder() {
		super();
	}
}
