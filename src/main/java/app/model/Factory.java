/*
 * Notice built from a player state; it declares no fields.
 */
package app.model;

import app.player.PlayerState;

public class Factory implements Notice {
	public Factory(PlayerState state) {
		super();
	}
}
