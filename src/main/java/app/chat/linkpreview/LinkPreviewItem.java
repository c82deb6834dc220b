package app.chat.linkpreview;

/**
 * Base link preview data item type.
 */
public interface LinkPreviewItem {
}
