/*
 * A click listener whose onClick does nothing. The single shared INSTANCE can be set on any view.
 */
package app.media.listeners;

import android.view.View;

public final class NoOpViewClickListener implements View.OnClickListener {

    public static final NoOpViewClickListener INSTANCE = new NoOpViewClickListener();

    @Override
    public final void onClick(final View view) {
        //no-op
    }

}
