/*
 * A click listener that closes the PDF viewer it was built with, calling finish on any click.
 */
package app.media.listeners;

import android.view.View;

import com.talvotra.viewers.PdfViewer;

public final class PdfCloseListener implements View.OnClickListener {

    public final PdfViewer viewer;

    public PdfCloseListener(final PdfViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onClick(final View it) {
        viewer.finish();
    }

}
