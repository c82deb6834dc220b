/*
 * Notice holding a list of ad items together with an int index.
 */
package app.model;

import app.player.core.data.ads.AdItem;

import java.util.List;

public class AdItemList implements Notice {
	public final List<AdItem> items;
	public final int index;

	public AdItemList(List<AdItem> items, int index) {
		this.items = items;
		this.index = index;
	}
}
