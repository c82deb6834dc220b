package app.model;

import app.player.core.controller.PlayerState;

public class Observer implements Notice {
	public Observer(PlayerState state) {
		super();
	}
}
