package app.chat.linkpreview;

import android.view.View;

/**
 * Click listener for link previews.
 */
public interface LinkPreviewClickListener {

    /**
     * Called when a link preview is clicked.
     *
     * @param view    view.
     * @param preview preview data.
     */
    void onLinkPreviewClick(View view, LinkPreviewData preview);
}
