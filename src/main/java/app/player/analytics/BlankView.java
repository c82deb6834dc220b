/*
 * A plain View subclass with no drawing or behaviour of its own.
 */
package app.player.analytics;

import android.content.Context;
import android.view.View;

public final class BlankView
    extends View
{
    public BlankView(final Context context) {
        super(context);
    }
}
