package app.ralravo.location;

import android.content.IntentSender;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.dralelix.wakanda.ui.ralravo.RalravoActivity;

/**
 * Handles the outcome of a location settings check for the activity, either connecting the
 * location client or offering the user a resolution dialog.
 */
public class LocationSettingsCallback implements ResultCallback {
    public final RalravoActivity activity;

    public LocationSettingsCallback(RalravoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(@NonNull Result result) {
        // The cast assumes this callback is only given location settings results; any other Result
        // type throws ClassCastException.
        Status status = ((LocationSettingsResult) result).getStatus();
        // Status codes other than the three handled here fall through with no action.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied.
                activity.connectLocationClient();
                break;
            // The dialog's outcome is delivered back to the activity with request code 3232.
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied; ask the user to upgrade them.
                try {
                    // Show the dialog by calling startResolutionForResult().
                    status.startResolutionForResult(activity, 3232);
                } catch (IntentSender.SendIntentException e) {
                    // The resolution request could not be started; nothing else is done.
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings cannot be fixed here, so no dialog is shown.
                break;
        }
    }
}
