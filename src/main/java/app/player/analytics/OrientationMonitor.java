/*
 * Creates and enables an OrientationListener on construction. The stored orientation starts at -1,
 * so the first reading always differs and is sent to the bridge.
 */
package app.player.analytics;

import android.content.Context;
import android.view.OrientationEventListener;

public final class OrientationMonitor
{
    public Context context;
    public int orientation;
    public OrientationEventListener orientationEventListener;
    public PlayerJsBridge listener;

    public OrientationMonitor( Context context, PlayerJsBridge listener )
    {
        this.orientation = -1;
        this.context = context;
        this.listener = listener;
        this.orientationEventListener = new OrientationListener(this, this.context);

        this.orientationEventListener.enable();
    }
}
