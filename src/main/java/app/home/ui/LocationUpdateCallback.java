/*
 * Forwards each location update to the home activity.
 */
package app.home.ui;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.dralelix.wakanda.ui.home.HomeActivity;

public class LocationUpdateCallback extends LocationCallback {
    public final HomeActivity activity;

    public LocationUpdateCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
       
        // A result carrying a last location triggers requestLastLocation; a result whose last
        // location is null falls back to refreshLocationFallback.
        if (locationResult.getLastLocation() != null) {
            HomeActivity.requestLastLocation(activity);
        } else {
            HomeActivity.refreshLocationFallback(activity);
        }
    }
}
