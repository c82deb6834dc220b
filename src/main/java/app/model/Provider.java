package app.model;

import app.player.core.controller.PlayerState;

public class Provider implements Notice {
	public Provider(PlayerState state) {
		super();
	}
}
