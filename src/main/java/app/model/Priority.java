/*
 * Notice exposing an int priority, stored exactly as passed to its constructor.
 */
package app.model;

public class Priority implements Notice {
	public final int priority;

	public Priority(int priority) {
		this.priority = priority;
	}
}
