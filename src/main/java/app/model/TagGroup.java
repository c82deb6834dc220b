/*
 * Notice built from a tag name and a list of cues; it declares no fields.
 */
package app.model;

import app.player.core.data.media.Cue;

import java.util.List;

public class TagGroup implements Notice {
	public TagGroup(String tagName, List<Cue> tags) {
		super();
	}
}
