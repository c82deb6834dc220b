package app.player.core.data.media;

/**
 * One tag of a TagGroup or Cues notice; the notices only carry the list.
 */
public class Cue {
}
