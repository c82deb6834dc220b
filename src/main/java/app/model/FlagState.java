/*
 * Notice exposing a final boolean enabled flag, set by its constructor.
 */
package app.model;

public class FlagState implements Notice {
	public final boolean enabled;

	public FlagState(boolean enabled) {
		this.enabled = enabled;
	}
}
