package app.utils.device;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Display readings OrientationListener turns into the player's orientation value.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static DisplayMetrics getDisplayInfo(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * 0 for portrait (taller than wide), 1 for landscape.
     */
    public static int getOrientation(DisplayMetrics metrics) {
        return metrics.widthPixels > metrics.heightPixels ? 1 : 0;
    }
}
