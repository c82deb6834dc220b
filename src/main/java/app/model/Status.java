/*
 * Notice with no fields, created through a no-argument constructor.
 */
package app.model;

public class Status implements Notice {
	public Status() {
		super();
	}
}
