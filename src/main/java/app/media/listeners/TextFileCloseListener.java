/*
 * A click listener that closes the text file viewer it was built with, by calling finish on any
 * click.
 */
package app.media.listeners;

import android.view.View;

import com.talvotra.viewers.TextFileViewer;

public final class TextFileCloseListener implements View.OnClickListener {

    public final TextFileViewer viewer;

    public TextFileCloseListener(final TextFileViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onClick(final View it) {
        viewer.finish();
    }
}
