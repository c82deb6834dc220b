/*
 * Four public preview text fields, each initialised to an empty string.
 */
package app.chat.linkpreview;

/**
 * Link preview data class.
 */
public class LinkPreviewData {
    public String title = "";
    public String url = "";
    public String description = "";
    public String imageUrl = "";
}
