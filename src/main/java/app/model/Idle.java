/*
 * Notice with no fields, created through a no-argument constructor.
 */
package app.model;

public class Idle implements Notice {
	public Idle() {
		super();
	}
}
