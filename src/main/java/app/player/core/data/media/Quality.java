package app.player.core.data.media;

/**
 * Quality named by an ad Request notice, which only carries it.
 */
public class Quality {
}
