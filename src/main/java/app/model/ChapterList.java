/*
 * Notice holding a list of chapter segments, with a count passed in separately from the list.
 */
package app.model;

import app.player.core.data.segment.Segment;

import java.util.List;

public class ChapterList implements Notice {
	public final List<Segment> chapters;
	public final int count;

	public ChapterList(List<Segment> chapters, int count) {
		this.chapters = chapters;
		this.count = count;
	}
}
