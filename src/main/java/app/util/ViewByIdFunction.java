/*
 * Wraps a single view lookup as a zero-argument Kotlin function, so callers can defer it until
 * invoke is called.
 */
package app.util;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewByIdFunction extends Lambda<Object> implements Function0<Object> {
    public final AppCompatActivity activity;
    public final int viewId;

    public ViewByIdFunction(final AppCompatActivity activity, final int viewId) {
        // Zero is the arity passed to Lambda, matching Function0.
        super(0);
        this.activity = activity;
        this.viewId = viewId;
    }

    @Override
    public final Object invoke() {
        // The lookup runs again on every invoke with nothing cached, and it gives null when the
        // activity has no view with this id.
        return this.activity.findViewById(this.viewId);
    }
}
