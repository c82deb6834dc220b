package app.chat.linkpreview;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * Url span class with no underline.
 */

public class NoUnderlineURLSpan extends URLSpan {

    /**
     * Create span for given url.
     *
     * @param url url.
     */
    public NoUnderlineURLSpan(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);

        // Runs after super, which turns the underline on, so the link keeps its styling without an
        // underline.
        ds.setUnderlineText(false);
    }
}
