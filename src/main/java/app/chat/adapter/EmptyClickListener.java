/*
 * Supplies a stateless click listener whose onClick ignores every tap, with one shared instance
 * made in the static initializer.
 */
package app.chat.adapter;

import android.view.View;

/**
 * Click listener that does nothing
 */
public final class EmptyClickListener implements View.OnClickListener {

    public static final EmptyClickListener instance;

    public EmptyClickListener() {
    }

    static {
        instance = new EmptyClickListener();
    }

    @Override
    public final void onClick(View view) {
    }
}
