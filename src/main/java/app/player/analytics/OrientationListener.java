/*
 * On each sensor callback, recomputes the display orientation of the owner's activity. It forwards
 * the value to the owner's bridge only when it differs from the stored one.
 */
package app.player.analytics;

import android.app.Activity;
import android.content.Context;
import android.view.OrientationEventListener;

import app.utils.device.DeviceUtils;

public final class OrientationListener
    extends OrientationEventListener
{
    public final OrientationMonitor owner;

    public OrientationListener( OrientationMonitor owner, Context context ) {
        super( context, 3 );
        this.owner = owner;
    }

    @Override
    public final void onOrientationChanged(int n) {

        // The raw angle is not used. owner.context must be an Activity, or the cast throws
        // ClassCastException.
        final int orientation = DeviceUtils.getOrientation( DeviceUtils.getDisplayInfo( (Activity) this.owner.context ));

        if (orientation != this.owner.orientation) {
            this.owner.orientation = orientation;

            this.owner.listener.sendOrientation(this.owner.orientation);
        }
    }
}
