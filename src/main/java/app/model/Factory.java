package app.model;

import app.player.core.controller.PlayerState;

public class Factory implements Notice {
	public Factory(PlayerState state) {
		super();
	}
}
