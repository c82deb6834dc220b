package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play services' SettingsClient (which asks the Play services app): the device's
 * location settings are those of the framework LocationManager. They are satisfied when its GPS or
 * network provider is on; otherwise there is no system dialog here to turn one on.
 */
public class SettingsClient {
    private final Context context;

    public SettingsClient(Context context) {
        this.context = context;
    }

    public SettingsClient(Activity activity) {
        this((Context) activity);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationSettingsResult result = result(context);
        if (!result.getStatus().isSuccess()) {
            return Tasks.forException(new ApiException(result.getStatus()));
        }
        LocationSettingsResponse response = new LocationSettingsResponse();
        response.setResult(result);
        return Tasks.forResult(response);
    }

    /** The settings check's answer, also given to LocationServices.SettingsApi (GoogleApiClient.enqueue). */
    public static LocationSettingsResult result(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Status status = new Status(gps || network ? LocationSettingsStatusCodes.SUCCESS
                : LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE);
        return new LocationSettingsResult(status, new LocationSettingsStates(gps, network, false, true, true, false));
    }
}
