package app.model;

import app.player.core.controller.PlayerState;

public class SessionInfo implements Notice {
	public SessionInfo(String id, PlayerState state, PlayerState previousState, String reason) {
		super();
	}
}
