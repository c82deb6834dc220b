/*
 * Notice exposing an int sequence number, set once at construction.
 */
package app.model;

public class Sequence implements Notice {
	public final int sequence;

	public Sequence(int sequence) {
		this.sequence = sequence;
	}
}
