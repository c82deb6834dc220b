/*
 * Location-update callback. Whenever a result carries a last location, it has the activity fetch
 * its last known location.
 */
package app.ui.settings;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;

public class LocationUpdateCallback extends LocationCallback {
    public final SettingsActivity activity;

    public LocationUpdateCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Results without a last location are skipped, so empty updates trigger no fetch.
        if (locationResult.getLastLocation() != null) {
            activity.fetchLastLocation();
        }
    }

}
