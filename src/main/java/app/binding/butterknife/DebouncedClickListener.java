/*
 * Forwards a click to onSingleClick only while one static flag, shared by every subclass, is true,
 * then clears it.
 */
package app.binding.butterknife;

import android.view.View;

/**
 * A View.OnClickListener wrapper which prevents double click events.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    public static boolean enabled = true;
    public static final Runnable enableRunnable = EnableClickRunnable.INSTANCE;

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            // The flag stays false for all listeners until this posted task runs on the view's
            // message queue.
            v.post(enableRunnable);
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
