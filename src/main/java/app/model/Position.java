/*
 * Notice exposing an int position; the from and to values are not fields.
 */
package app.model;

public class Position implements Notice {
	public final int position;

	public Position(int position, double from, double to) {
		super();
		this.position = position;
	}
}
