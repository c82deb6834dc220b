/*
 * Holds an Android Context given at construction so it can serve as a ContextProvider.
 */
package ads.player.events;

import android.content.Context;

import app.visitors.ContextProvider;

public final class ContextHolder implements ContextProvider {

    public Context context;

    public ContextHolder(Context c) {
        this.context = c;
    }
}
