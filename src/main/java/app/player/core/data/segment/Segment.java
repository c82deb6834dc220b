package app.player.core.data.segment;

/**
 * One audio track as the player lists it: display name, language, mime subtype, and whether it
 * is enabled and the selected one.
 */
public class Segment {
    public String name;
    public String language;
    public String mimeType;
    public boolean selected;
    public boolean enabled;
}
