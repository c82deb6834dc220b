/*
 * Notice exposing a single final boolean named enabled, set at construction.
 */
package app.model;

public class Flag implements Notice {
	public final boolean enabled;

	public Flag(boolean enabled) {
		super();
		this.enabled = enabled;
	}
}
