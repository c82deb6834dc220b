/*
 * Notice built from a reason string; it declares no fields.
 */
package app.model;

public class Reason implements Notice {
	public Reason(String reason) {
		super();
	}
}
