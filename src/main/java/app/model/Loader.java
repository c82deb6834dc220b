/*
 * Notice built from a player state; it declares no fields.
 */
package app.model;

import app.player.PlayerState;

public class Loader implements Notice {
	public Loader(PlayerState state) {
		super();
	}
}
