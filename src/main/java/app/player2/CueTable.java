package app.player2;

import app.player.core.data.cue.CueItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The track selection of one player: the quality levels the page was told about.
 */
public final class CueTable implements CueRegistry {
    public final List<CueItem> qualityLevels = new ArrayList<>();
}
