/*
 * Picks the first screen from intent extras and turns the device's position into a stored
 * latitude, longitude and country code. The public fields are state shared with fragments and with
 * LocationUpdateCallback and LocationSettingsCallback, which receive the activity itself. When
 * getLastLocation yields nothing, startLocationUpdates switches to live updates. Turning GPS on
 * goes through showGpsDialog and a settings check. onActivityResult restarts the chain for request
 * code 3232, using the saved permissionSource. rootScreen, returnToHome and fullscreenVideo decide
 * what the back button does.
 */
package com.dralelix.wakanda.ui.ralravo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.tasks.OnSuccessListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.ralravo.VoxVote.VoxParticipantsVote;
import com.dralelix.wakanda.ui.ralravo.register.VoxRegisterFragment;
import com.dralelix.wakanda.ui.ralravo.ralravo_home.RalravoHome;
import com.dralelix.wakanda.ui.ralravo.ralravo_participants.RalravoParticipantsFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import org.greenrobot.eventbus.EventBus;

import app.location.model.EmptyLocation;
import app.location.model.Location2;
import app.contest.VideoListResponse;
import app.ralravo.location.LocationSettingsCallback;
import app.ralravo.location.LocationUpdateCallback;
import app.vote.video.VideoPresenterImpl;
import app.vote.video.VideoListView;
import app.base.ui.MvpActivity;
import app.base.ui.Presenter;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.util.NetworkUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Hosts the Ralravo screens and resolves device location. The flow is: permissions, then the GPS
 * and mode check, then the GoogleApiClient connect, then the last location, then the geocode, and
 * finally one save to UserRepository.
 */
public class RalravoActivity extends MvpActivity implements VideoListView, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public static String TAG = RalravoActivity.class.getSimpleName();
    /**
     * Filled by fetchLastLocation from a geocoded fix: latitude and longitude are the doubles
     * turned into strings, and countryCode is the raw Address code before resolveCountryCode is
     * applied.
     */
    public String countryCode, latitude, longitude;
    /**
     * Holds the latest client built by connectLocationClient, which stopLocationUpdates
     * disconnects; fetchLastLocation reads it without a null check, so it must be built before
     * that method runs.
     */
    public GoogleApiClient googleApiClient;
    public LocationManager locationManager;
    /**
     * Set only in fetchLastLocation once the client is connected; startLocationUpdates uses it
     * unchecked, so that path relies on an earlier fetchLastLocation.
     */
    public FusedLocationProviderClient fusedLocationClient;
    public UserRepository locationStore;
    /**
     * Replaced by each startLocationUpdates call, and stopLocationUpdates removes only the current
     * one.
     */
    public LocationCallback locationCallback;
    /**
     * No extras leaves rootScreen true and returnToHome false. vote_only makes them false and
     * true, vox_register makes both false, and any other extras make both true. onBackPressed
     * reads them when one back-stack entry is left.
     */
    public boolean rootScreen = true, returnToHome = false;
    /**
     * Starts empty so the equals in fetchLastLocation has a value before any check runs;
     * checkLocationPermissions overwrites it with its caller's tag.
     */
    public String permissionSource = "";
    /**
     * Guards the save in fetchLastLocation so only the first complete fix is written, until
     * stopLocationUpdates clears it.
     */
    public  boolean locationSaved = false;
    /**
     * Written by VoxVideoPlayFragment's FULLSCREEN listener; while true, back only leaves
     * fullscreen.
     */
    public boolean fullscreenVideo = false;

    @Override
    public int getLayoutId() {
        return R.layout.ralravo_main;
    }

    /**
     * The presenter is shared through VideoPresenterImpl.instance. It is built from the
     * application context on the first call and reused by every later activity.
     */
    @Override
    public Presenter createPresenter() {
        Context context = getApplicationContext();
        if (VideoPresenterImpl.instance == null) {
            VideoPresenterImpl.instance = new VideoPresenterImpl(context);
        }
        return VideoPresenterImpl.instance;
    }

    @Override
    public void showVideos(VideoListResponse videoListResponse) {

    }

    /**
     * Static entry for callers that hold only the activity; it has the same googleApiClient
     * precondition as fetchLastLocation.
     */
    public static void startLocationFetch(RalravoActivity activity) {
        activity.fetchLastLocation();
    }

    /**
     * showLoading hides the loading dialog; hideLoading is the one that shows it (the presenters
     * call hideLoading before a request and showLoading when it ends).
     */
    @Override
    public void showLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void hideLoading() {
        showLoadingDialog(this);
    }

    @Override
    public void showError() {
        showShortErrorToast(getString(R.string.try_again_later));
    }

    @Override
    public void showFailureError() {

    }

    /**
     * source must not be null, since it is stored and later compared with equals in
     * fetchLastLocation.
     */
    public void checkLocationPermissions(String source) {
        permissionSource = source;

        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                        ).withListener(new MultiplePermissionsListener() {

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        // Both permissions must be granted to continue; a coarse-only grant stops
                        // here, even though fetchLastLocation and startLocationUpdates accept
                        // either one.
                        if (report.areAllPermissionsGranted()) {
                            connectLocationClient();
                        }

                        // Checked separately from the grant, so a partial grant with one permanent
                        // denial still opens the app settings screen.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            NetworkUtils.openAppSettings(RalravoActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // No rationale is shown; the request goes straight on to the system
                        // prompt.
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(error1 -> showShortErrorToast(getString(R.string.error_occured))).check();
    }

    @Override
    public void onUnauthorized() {
        handleAuthError(this);
    }

    @Override
    public void showErrorMessage(String message) {
    }

    /**
     * Needs locationManager from onCreate. Checks run in order: GPS provider, location mode,
     * network. Each failure ends in a toast or the GPS dialog, and then no client is built.
     */
    public void connectLocationClient() {
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (gps) {
            try {
                // getInt without a default throws SettingNotFoundException when the key is absent,
                // which the catch below turns into a toast.
                final int locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);

                // Only sensors-only mode is refused; any other mode value goes on to the network
                // check.
                if (locationMode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY) {
                    showShortErrorToast(getString(R.string.change_location_mode));
                } else {

                    if (NetworkUtils.isConnected(RalravoActivity.this)) {
                        // Inside this activity the dialog is dismissed when fetchLastLocation gets
                        // a non-null fix or when showLoading runs.
                        showLoadingDialog(this);
                        // A new client is built on every call, and the field keeps only the latest
                        // one, so that is the client stopLocationUpdates disconnects.
                        googleApiClient = new GoogleApiClient.Builder(this)
                                .addConnectionCallbacks(this)
                                .addOnConnectionFailedListener(this)
                                .addApi(LocationServices.API)
                                .build();

                        // Asynchronous: the outcome arrives in onConnected, which reads the last
                        // location, or in onConnectionFailed.
                        googleApiClient.connect();
                    } else {
                        showShortErrorToast(getString(R.string.connection_failure));
                    }
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                showShortErrorToast(getString(R.string.try_again_later));
            }
        } else {
            // GPS is off: offer the dialog that leads to the settings check.
            showGpsDialog(this);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Every successful connect, including reconnects that fetchLastLocation itself starts,
        // reads the last location again.
        fetchLastLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        NetworkUtils.setKeepScreenOn(true, this);
        // Must be set before any location call, because connectLocationClient reads it without a
        // check.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // vote_only opens the participants screen with the extras as its arguments, and
        // vox_register opens registration. Any other extras, or none, open the home screen.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Only whether the string is present matters; its value is never read. vote_only wins
            // if both keys are set.
            if (bundle.getString("vote_only") != null) {
                rootScreen = false;
                returnToHome = true;
                addFragment(new RalravoParticipantsFragment(), true, bundle);
            } else if (bundle.getString("vox_register") != null) {
                rootScreen =  false;
                addFragment(new VoxRegisterFragment(), false, null);
            }else{
                returnToHome = true;
                addFragment(new RalravoHome(), true, null);
            }
        } else {
            addFragment(new RalravoHome(), true, null);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the update callback and disconnects the client, so location work stops along
        // with the activity.
        stopLocationUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
    }


    /**
     * Builds its own client, separate from the googleApiClient field. It asks Play services
     * whether the current settings meet a high-accuracy request, and LocationSettingsCallback gets
     * the result together with the activity.
     */
    public static void requestLocationSettings(RalravoActivity activity, Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // 10 * 1000 ms gives a 10 s update interval, and the fastest rate accepted is one update
        // every 5 s.
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(5 * 1000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new LocationSettingsCallback(activity));
    }


    /**
     * OK runs the settings check and then dismisses the dialog, while cancel only dismisses it.
     * Because it is cancelable, back or an outside tap also dismisses it.
     */
    public void showGpsDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.setContentView(R.layout.dialog_no_gps);
        dialog.setCancelable(true);

        // Both ids must exist in dialog_no_gps as CustomFontTextView, or the cast or the later
        // setOnClickListener fails.
        TextView okayText = (CustomFontTextView) dialog.findViewById(R.id.txt_okay);
        TextView cancelText = (CustomFontTextView) dialog.findViewById(R.id.txt_cancel);

        okayText.setOnClickListener(view -> {
            requestLocationSettings(this, this);
            dialog.dismiss();
        });

        cancelText.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }



    public void stopLocationUpdates() {
        // Cleared first so that a later fix can be saved again; the null checks cover a chain that
        // never got as far as updates or a client.
        locationSaved = false;

        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }

        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Fallback for a null last location: it registers a LocationUpdateCallback for high-accuracy
     * updates and keeps it in locationCallback so stopLocationUpdates can remove it.
     */
    public static void startLocationUpdates(RalravoActivity activity) {
        activity.locationCallback = new LocationUpdateCallback(activity);
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(5 * 1000);

        // Either permission is enough. With neither, nothing is requested, yet locationCallback
        // still holds the new callback.
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED) {
            // A null Looper makes callbacks arrive on the calling thread's looper, which here is
            // the one the success listener runs on.
            activity.fusedLocationClient.requestLocationUpdates(locationRequest, activity.locationCallback, null);
        }
    }

    /**
     * Needs googleApiClient already built and at least one location permission. With no permission
     * it does nothing, and with a client that is not connected it only starts a connect.
     */
    public final void fetchLastLocation() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
            // Nothing to do without a location permission
        } else if (googleApiClient.isConnected()) {
            // Fetched on each connected call and kept for startLocationUpdates and
            // stopLocationUpdates.
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {
                                // Dismissed only for a non-null fix; on the null branch the dialog
                                // stays up while updates are awaited.
                                dismissLoadingDialog();
                                final double phoneLat = location.getLatitude();
                                final double phoneLong = location.getLongitude();

                                // The addresses come in the device's default locale, but only the
                                // country code is read from them.
                                final Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                                List<Address> addresses;
                                Address address;

                                try {
                                    // At most one result. A null or empty list returns before
                                    // anything is stored, with the dialog already dismissed.
                                    addresses = geocoder.getFromLocation(phoneLat, phoneLong, 1);
                                    if (addresses == null || addresses.isEmpty()) {
                                        return;
                                    }
                                    address = addresses.get(0);
                                    address.getAddressLine(0);
                                    // String concatenation gives the Double.toString form, so 12.5
                                    // becomes "12.5". These strings cannot be null, so countryCode
                                    // is the only value that can fail the check below.
                                    latitude = phoneLat + "";
                                    longitude = phoneLong + "";
                                    countryCode = address.getCountryCode();

                                    // Saves only the first complete fix; countryCode is null when
                                    // the geocoder has no country for the point.
                                    if (!locationSaved && latitude != null && longitude != null && countryCode != null) {
                                        Location2 locationModel = new Location2();
                                        locationModel.latitude = latitude;
                                        locationModel.longitude = longitude;
                                        locationModel.countryCode = NetworkUtils.resolveCountryCode(RalravoActivity.this, countryCode);

                                        // Read-modify-write: the loaded LocationInfo gets only its
                                        // three location fields changed, and the rest of the
                                        // object is written back as it was read.
                                        locationStore = new UserRepository(RalravoActivity.this);
                                        LocationInfo locationInfo = locationStore.getUser();
                                        locationInfo.countryCode = locationModel.countryCode;
                                        locationInfo.latitude = locationModel.latitude;
                                        locationInfo.longitude = locationModel.longitude;
                                        locationStore.updateUser(locationInfo);

                                        // Set after the write, so later fixes in this activity
                                        // store nothing until stopLocationUpdates clears it.
                                        locationSaved = true;

                                        // A sticky post reaches subscribers that register later
                                        // too. It is sent only when the chain was started with the
                                        // VoxParticipantsVote tag.
                                        if (permissionSource.equals(VoxParticipantsVote.class.getSimpleName())) {
                                            EmptyLocation emptyLocation = new EmptyLocation();
                                            EventBus.getDefault().postSticky(emptyLocation);
                                        }
                                    }

                                } catch (IOException ex) {
                                    // Geocoder I/O failures are only logged. Nothing is stored and
                                    // locationSaved stays false, so a later fix can try again.
                                    ex.printStackTrace();
                                }

                            } else {
                                // No cached fix, so switch to live updates.
                                startLocationUpdates(RalravoActivity.this);
                            }
                        }
                    });
        } else {
            // connect does nothing if the client is already connecting; either way onConnected is
            // where this method continues.
            googleApiClient.connect();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to the fragment in frame_container, whatever its request code,
        // before this activity's own handling.
        Fragment someFragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (someFragment != null) someFragment.onActivityResult(requestCode, resultCode, data);

        // For 3232, OK restarts the permission check with the saved source, which also repeats the
        // GPS check, and cancel shows the GPS dialog again. Other result codes are ignored.
        if (requestCode == 3232) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    checkLocationPermissions(permissionSource);
                    break;

                case Activity.RESULT_CANCELED:
                    showGpsDialog(this);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!fullscreenVideo) {
            // The first screen sits on the back stack, so back on it closes the activity rather
            // than popping it and leaving the container empty; any other back pops one screen.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1 && rootScreen) {
                finish();
            } else if (getSupportFragmentManager().getBackStackEntryCount() == 1 && returnToHome) {
                finish();
            } else {
                super.onBackPressed();
            }
        } else {
            // In fullscreen, back only leaves fullscreen, and only when the visible fragment is a
            // VoxVideoPlayFragment whose player reports fullscreen; otherwise the press does
            // nothing.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
            if (fragment instanceof VoxVideoPlayFragment) {
                if (((VoxVideoPlayFragment)fragment).playerView.getFullscreen()) {
                    ((VoxVideoPlayFragment)fragment).playerView.setFullscreen(false, true);
                }
            }
        }
    }
}
