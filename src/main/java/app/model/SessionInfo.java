/*
 * Notice built from an id, current and previous player states, and a reason.
 */
package app.model;

import app.player.PlayerState;

public class SessionInfo implements Notice {
	public SessionInfo(String id, PlayerState state, PlayerState previousState, String reason) {
		super();
	}
}
