/*
 * Notice exposing the string value passed as the first constructor argument.
 */
package app.model;

import app.player.PlayerState;

public class Identifier implements Notice {
	public final String value;

	public Identifier(String value, PlayerState state, PlayerState previousState, String reason) {
		super();
		this.value = value;
	}
}
