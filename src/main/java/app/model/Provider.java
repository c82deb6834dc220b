/*
 * Notice built from a player state; it declares no fields.
 */
package app.model;

import app.player.PlayerState;

public class Provider implements Notice {
	public Provider(PlayerState state) {
		super();
	}
}
