package app.files;

import com.misarel.quickshare.TextLinkSharePreview;

import app.chat.linkpreview.LinkPreviewSource;

/**
 * Holds the text link preview of shared text
 */
public class SharePreviewHolder implements LinkPreviewSource {

  /**
   * Wraps the preview so it can be passed wherever a LinkPreviewSource is expected.
   */
  public final TextLinkSharePreview preview;

  public SharePreviewHolder(TextLinkSharePreview preview) {
    this.preview = preview;
  }
}
