package app.model;

import app.player.core.controller.PlayerState;

public class Loader implements Notice {
	public Loader(PlayerState state) {
		super();
	}
}
