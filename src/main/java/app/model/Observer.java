/*
 * Notice built from a player state; it declares no fields.
 */
package app.model;

import app.player.PlayerState;

public class Observer implements Notice {
	public Observer(PlayerState state) {
		super();
	}
}
