/*
 * Notice exposing whether something is enabled, as a final boolean field.
 */
package app.model;

public class Enabled implements Notice {
	public final boolean enabled;

	public Enabled(boolean enable) {
		super();
		enabled = enable;
	}
}
