/*
 * Success handler for a location-settings check. Once the settings satisfy the request, it has the
 * activity fetch the last known location.
 */
package app.ui.settings;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;

public class LocationSettingsSuccessListener implements OnSuccessListener {
    public final SettingsActivity activity;

    public LocationSettingsSuccessListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        LocationSettingsResponse response = ((LocationSettingsResponse) o);
        activity.fetchLastLocation();
    }
}
