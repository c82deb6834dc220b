package app.player.core.data.cue;

/**
 * One quality level: the size and bitrate of a video track (all -1 for the "Auto" entry).
 * Levels sort by bitrate; sortIndex is the place in the list shown, formatIndex the track's index
 * in the player, id/index the cue the level is registered as (-1 when none).
 */
public class CueItem implements Comparable<CueItem> {
    public final int width;
    public final int height;
    public final int bitrate;
    public final String label;
    public int id;
    public int index;
    public int sortIndex;
    public int formatIndex = -1;

    public CueItem(int width, int height, int bitrate, String label, int id, int index) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.label = label;
        this.id = id;
        this.index = index;
    }

    @Override
    public int compareTo(CueItem other) {
        return Integer.compare(bitrate, other.bitrate);
    }
}
