package app.player.core.data.state;

/**
 * The kind of ad an ad setting names ("type"); AdConfigParser falls back to HTML.
 */
public enum AdType {
    HTML
}
