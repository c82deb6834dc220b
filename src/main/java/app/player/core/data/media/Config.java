package app.player.core.data.media;

/**
 * Where an ad break plays relative to the content: before, during or after it; UNKNOWN when the
 * schedule does not say.
 */
public enum Config {
    PRE,
    MID,
    POST,
    UNKNOWN
}
