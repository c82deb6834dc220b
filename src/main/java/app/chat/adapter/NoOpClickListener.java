/*
 * Provides a click listener with an empty onClick, plus a single shared instance built once in the
 * static initializer.
 */
package app.chat.adapter;

import android.view.View;

/**
 * Click listener that does nothing
 */
public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener instance;

    public NoOpClickListener() {
    }

    static {
        instance = new NoOpClickListener();
    }

    @Override
    public final void onClick(View view) {
    }
}
