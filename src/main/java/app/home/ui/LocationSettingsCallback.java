package app.home.ui;

import android.content.IntentSender;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.dralelix.wakanda.ui.home.HomeActivity;

public class LocationSettingsCallback implements ResultCallback {
    public final HomeActivity activity;

    public LocationSettingsCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(@NonNull Result result) {
        // Raw ResultCallback. The result must be a LocationSettingsResult, or the cast throws.
        final Status status = ((LocationSettingsResult) result).getStatus();
        // Status codes other than these three are ignored.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied.
                activity.startLocationUpdates();
                break;
            // The activity must handle request code 3232 in onActivityResult to learn what the
            // user chose in the dialog.
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied.
                // Show the user a dialog to upgrade location settings

                try {
                    // Show the dialog by calling startResolutionForResult(); 3232 is the request code.
                    status.startResolutionForResult(activity, 3232);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied and cannot be fixed here,
                // so no dialog is shown.
                break;
        }
    }
}
