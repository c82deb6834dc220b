/*
 * Notice holding a list of cue items, with a count the caller supplies separately.
 */
package app.model;

import app.player.core.data.cue.CueItem;

import java.util.List;

public class CountedList implements Notice {
	public final List<CueItem> items;
	public final int count;

	public CountedList(List<CueItem> items, int count) {
		this.items = items;
		this.count = count;
	}
}
