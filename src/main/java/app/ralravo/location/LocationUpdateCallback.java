/*
 * Forwards location update results to static methods on the given activity. A result that carries
 * a last location starts the location fetch, and a result without one starts location updates
 * again.
 */
package app.ralravo.location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.dralelix.wakanda.ui.ralravo.RalravoActivity;

public class LocationUpdateCallback extends LocationCallback {
    public final RalravoActivity activity;

    public LocationUpdateCallback(RalravoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // A null last location means the result carried no location, so updates are requested
        // again instead of fetching.
        if (locationResult.getLastLocation() != null) {
            // Location was fetched
            RalravoActivity.startLocationFetch(activity);
        } else {
            // No location in the result
            RalravoActivity.startLocationUpdates(activity);
        }
    }
}
