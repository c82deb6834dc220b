/*
 * Notice built from an enable flag; it declares no fields.
 */
package app.model;

public class ToggleOption implements Notice {
	public ToggleOption(boolean enable) {
		super();
	}
}
