package app.contacts.sync;

import android.view.View;

/**
 * Enables the given view again when run.
 */
public final class EnableViewRunnable implements Runnable {

    public final View view;

    public EnableViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Touches a view, so it must run on the UI thread.
        view.setEnabled(true);
    }
}
