/*
 * Notice with no fields, created through a no-argument constructor.
 */
package app.model;

public class EmptyResult implements Notice {
	public EmptyResult() {
		super();
	}
}
