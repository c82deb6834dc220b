package app.chat.linkpreview;

/**
 * Callbacks for link preview items.
 */
public interface LinkPreviewSource {
}
