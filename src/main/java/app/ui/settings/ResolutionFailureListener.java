/*
 * Failure handler for a location-settings check. When the failure needs resolution, it launches
 * the system resolution dialog from the activity, and the outcome returns to the activity with
 * request code 3232. Other status codes are ignored.
 */
package app.ui.settings;

import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;

public class ResolutionFailureListener implements OnFailureListener {
    public final SettingsActivity activity;

    public ResolutionFailureListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        // The exception is cast directly to ApiException, so any other exception type throws
        // ClassCastException here.
        switch (((ApiException) e).getStatusCode()) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: {
                // If the resolution intent cannot be sent, the error is swallowed: settings stay
                // unchanged and nothing is reported.
                try {
                    ((ResolvableApiException) e).startResolutionForResult(this.activity, 3232);
                } catch (IntentSender.SendIntentException ignored) {
                }
                break;
            }
            // The user cannot fix the settings in this case, so no dialog is shown.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE: {
                break;
            }
            default:
                break;
        }
    }
}
