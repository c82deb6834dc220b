/*
 * Notice exposing whether audio is muted, as a final boolean field.
 */
package app.model;

public class Muted implements Notice {
	public final boolean muted;

	public Muted(boolean muted) {
		this.muted = muted;
	}
}
