package app.model;

import app.player.core.data.media.Program;
import app.player.core.data.media.Source;

import java.util.List;

public class Rendition implements Notice {
	public Rendition(Program program, List<Source> sources, String url) {
		super();
	}
}
