/*
 * A click listener that ignores every click. One shared INSTANCE serves all views.
 */
package app.media.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(final View view) {
    }
}
