/*
 * Built from a time cue; it declares no fields and implements no interface.
 */
package app.model;

import app.player.config.TimeCue;

public class Holder {
	public Holder(TimeCue cue) {
		super();
	}
}
