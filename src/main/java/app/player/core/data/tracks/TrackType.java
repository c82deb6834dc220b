package app.player.core.data.tracks;

/**
 * Track type named by Request and Cues notices, which only carry it.
 */
public class TrackType {
}
