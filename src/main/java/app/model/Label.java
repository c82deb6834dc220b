/*
 * Notice exposing the label string passed as its second constructor argument.
 */
package app.model;

import app.player.sdk.media.ads.AdSourceType;

public class Label implements Notice {
	public final String label;

	public Label(AdSourceType program, String label, String message) {
		super();
		this.label = label;
	}
}
