package app.player.core.data.media;

/**
 * One media source of a rendition; Rendition only carries the list.
 */
public class Source {
}
