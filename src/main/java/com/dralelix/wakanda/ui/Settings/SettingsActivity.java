/*
 * Hosts the settings, profile, channel and upgrade screens in frame_container, picks the first one
 * from intent extras, and gives those fragments shared location, sharing and upload helpers. A
 * fragment asks for a location through checkLocationPermissions, which records the fragment's
 * name. The request then passes permission, provider, mode and network checks to
 * fetchLastLocation, and on to a geocoder lookup in getAddress. That step writes UserRepository
 * and posts a sticky EventBus event chosen by the recorded name. The activity also acts as the
 * SettingsView for a presenter held in a static field, which is reused while that field stays set.
 */
package com.dralelix.wakanda.ui.Settings;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misarel.activities.SynchronizeContactActivity;
import com.misarel.newchat.ChatActivity;
import com.talvotra.model.Roster;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.all_post_updated.MyAllPostFeedFragment;
import com.dralelix.wakanda.ui.Settings.channel_settings.ChannelsMainFragment;
import com.dralelix.wakanda.ui.Settings.channel_settings.channelsList.ChannelPostsFragment;
import com.dralelix.wakanda.ui.Settings.post_details.PostDetailsFragment;
import com.dralelix.wakanda.ui.Settings.profile.ProfileFragment;
import com.dralelix.wakanda.ui.Settings.settings_main.ProfileMainFragment;
import com.dralelix.wakanda.ui.Settings.settings_main.ProfileSettingsFragment;
import com.dralelix.wakanda.ui.Settings.upgrade.UpgradeFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.MisaRelApplication;
import app.chat.connection.UnknownContactHelper;
import app.chat.store.DataCleaner;
import app.network.api.WakandaApi;
import app.base.ui.MvpActivity;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.location.model.Location2;
import app.location.model.LocationContainer;
import app.location.model.LocationRequest2;
import app.user.model.UserProfile;
import app.model.misc.FlagMarker;
import app.feed.model.MyAllPost;
import app.data.api.contact.upload.ImageUploadResponse;
import app.ui.settings.ConfirmClickListener;
import app.ui.settings.DismissClickListener;
import app.ui.settings.LocationSettingsSuccessListener;
import app.ui.settings.LocationUpdateCallback;
import app.ui.settings.ResolutionFailureListener;
import app.kyc.upgrade.KycUpgradeFragment;
import app.settings2.SettingsPresenter;
import app.settings2.SettingsView;
import app.util.NetworkUtils;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivity extends MvpActivity
        implements SettingsView
{
    public static String TAG = SettingsActivity.class.getSimpleName();

    @BindView (R.id.frame_container)
    public FrameLayout frameLayout;

    /**
     * The post the first fragment is built around, taken from the "post" or "channel" extra; null
     * when neither is present.
     */
    public MyAllPost postData;
    public UserProfile userObject;
    public String channelSlug;
    /**
     * Holds two different intent bundles in turn: after onCreate it is the "upgrade_account"
     * bundle or null, never the slug bundle.
     */
    public Bundle bundle;
    public Boolean isChannel = false;
    /**
     * When true, back presses only take PostDetailsFragment out of video fullscreen and never pop
     * or finish; this class reads it but never sets it.
     */
    public boolean isFullscreen = false;
    /**
     * Limits the preference writes in onProfileUpdated to one per activity instance.
     */
    public boolean profileSaved = false;
    /**
     * Set only on the fallback path, when getLastLocation returns no location; getAddress and
     * onDestroy use this pair to stop the updates.
     */
    public FusedLocationProviderClient fusedLocationClient;
    public LocationCallback locationCallback;
    /**
     * Decimal strings and the geocoder's raw country code from the latest address that getAddress
     * resolved.
     */
    public String latitude;
    public String longitude;
    public String countryCode;
    public boolean gotoSettings = false;
    public Boolean upgradeAccount = false;
    public LocationManager locationManager;
    /**
     * Set by checkLocationPermissions and read later by postLocationEvent to choose the event
     * type; null until the first check.
     */
    public String currentFragmentName;
    /**
     * When true, back on KycUpgradeFragment clears the stack and shows UpgradeFragment instead of
     * the exit dialog; this class only reads it.
     */
    public boolean upgradeRequired = false;

    /**
     * createLocationRequest and checkLocationSettings build these; settingsClient is assigned at
     * the end of onCreate.
     */
    public LocationSettingsRequest locationSettingsRequest;
    public SettingsClient settingsClient;
    public LocationRequest locationRequest;

    @Override
    public int getLayoutId ()
    {
        return R.layout.security_activity;
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // frameLayout is filled here, so it is null before this line.
        ButterKnife.bind(this);

        NetworkUtils.setKeepScreenOn(true, this);

        getSupportFragmentManager();

        if (getIntent().getParcelableExtra("post") != null)
        {
            postData = (MyAllPost) getIntent().getParcelableExtra("post");
        }

        // Read after "post", so a "channel" extra replaces postData and marks the screen as a
        // channel.
        if (getIntent().getParcelableExtra("channel") != null)
        {
            postData = (MyAllPost) getIntent().getParcelableExtra("channel");
            isChannel = true;
        }

        // The slug sits in a nested bundle under the same key as the string inside it.
        if (getIntent().getBundleExtra("vox_channelSlug") != null)
        {
            bundle = getIntent().getBundleExtra("vox_channelSlug");
            channelSlug = bundle.getString("vox_channelSlug");
        }

        // If the extra is missing, bundle becomes null and upgradeAccount stays false.
        bundle = getIntent().getBundleExtra("upgrade_account");
        if (bundle != null)
        {
            upgradeAccount = bundle.getBoolean("upgrade_account");
        }

        // Null when absent; it only matters when no channel, slug, upgrade flag or post has
        // already chosen the fragment.
        userObject = getIntent().getParcelableExtra("user_object");

        gotoSettings = getIntent().getBooleanExtra("goto_settings", false);

        // The first match in this order picks the fragment: channel, slug, upgrade flag, post,
        // user_object, goto_settings, and otherwise ProfileMainFragment. For example, an intent
        // with a "post" extra and an "upgrade_account" bundle holding true opens UpgradeFragment,
        // and the post is not passed on.
        Bundle fragmentArgs = new Bundle();
        if (isChannel)
        {
            fragmentArgs.putParcelable("channel", postData);
            addFragment(new ChannelsMainFragment(), false, fragmentArgs);
        }
        else
        {
            if (channelSlug != null)
            {
                fragmentArgs.putString("vox_channelSlug", channelSlug);
                addFragment(new ChannelsMainFragment(), false, fragmentArgs);
            }
            else
            {
                if (upgradeAccount)
                    addFragment(new UpgradeFragment(), false, fragmentArgs);
                else
                {
                    if (postData != null)
                    {
                        fragmentArgs.putParcelable("post", postData);
                        addFragment(new ProfileMainFragment(), false, fragmentArgs);
                    }
                    else
                    {
                        if (userObject != null)
                        {
                            fragmentArgs.putParcelable("user_object", userObject);
                            addFragment(new ProfileMainFragment(), false, fragmentArgs);
                        }
                        else
                        {
                            // Reached only when every earlier extra is absent; the default case
                            // passes null arguments instead of the empty bundle.
                            if (gotoSettings)
                                addFragment(new ProfileSettingsFragment(), false, fragmentArgs);
                            else
                                addFragment(new ProfileMainFragment(), false, null);
                        }
                    }
                }
            }
        }

        // checkLocationPermissions and checkLocationSettings dereference these two, so those
        // methods depend on onCreate having reached this point.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        settingsClient = LocationServices.getSettingsClient(this);
    }

    @Override
    public void onDestroy ()
    {
        super.onDestroy();
        // Updates still running here never got a fix with a country code; they end with the screen.
        if (fusedLocationClient != null && locationCallback != null)
            fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Replaces locationRequest on each call: high accuracy, updates every 10000 ms, none faster
     * than 5000 ms. fetchLastLocation and checkLocationSettings both call it before they read the
     * field.
     */
    public final void createLocationRequest ()
    {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
    }

    /**
     * Stores which fragment asked, so the eventual event matches it, then asks Dexter for both
     * fine and coarse location. Results arrive asynchronously, and the location itself comes even
     * later through fetchLastLocation and getAddress.
     */
    public void checkLocationPermissions (String fragmentName)
    {
        currentFragmentName = fragmentName;

        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .withListener(new MultiplePermissionsListener()
                {
                    @Override
                    public void onPermissionsChecked (MultiplePermissionsReport report)
                    {
                        // A fetch starts only when both permissions are granted, the GPS provider
                        // is on, the mode is not sensors-only and a network is connected; every
                        // other case ends in a toast or the dialog.
                        if (report.areAllPermissionsGranted())
                        {
                            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                            {
                                try
                                {
                                    // In sensors-only mode the user is asked to change the mode
                                    // and nothing is fetched; a missing setting falls to the catch
                                    // below.
                                    if (android.provider.Settings.Secure.getInt(getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE) == android.provider.Settings.Secure.LOCATION_MODE_SENSORS_ONLY)
                                    {
                                        showShortErrorToast(getString(R.string.change_location_mode));
                                    }
                                    else
                                    {
                                        // With no connection, only a toast appears and no fetch
                                        // starts.
                                        if (NetworkUtils.isNetworkConnected(SettingsActivity.this))
                                            fetchLastLocation();
                                        else
                                            showShortErrorToast(getString(R.string.connection_failure));
                                    }
                                }
                                catch (android.provider.Settings.SettingNotFoundException e)
                                {
                                    e.printStackTrace();
                                    showShortErrorToast(getString(R.string.try_again_later));
                                }
                            }
                            else
                            {
                                // GPS is off, so a cancellable dialog shows confirm and dismiss
                                // actions handled by the listener classes, and no location is
                                // fetched on this path.
                                final Dialog dialog = new Dialog(SettingsActivity.this, R.style.ThemeDialogCustom);
                                dialog.setContentView(R.layout.dialog_no_gps);
                                dialog.setCancelable(true);

                                CustomFontTextView okayText = dialog.findViewById(R.id.txt_okay);
                                CustomFontTextView cancelText = dialog.findViewById(R.id.txt_cancel);

                                okayText.setOnClickListener(new ConfirmClickListener(SettingsActivity.this, dialog));
                                cancelText.setOnClickListener(new DismissClickListener(SettingsActivity.this, dialog));
                                dialog.show();
                            }
                        }

                        // This also runs after the granted branch, but it can only fire when some
                        // permission was denied with "don't ask again", and then it opens the
                        // app's system settings page.
                        if (report.isAnyPermissionPermanentlyDenied())
                            NetworkUtils.openAppSettings(SettingsActivity.this);
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown (List<PermissionRequest> permissions, PermissionToken token)
                    {
                        // Goes straight on to the system prompt without showing any rationale.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(error -> showShortErrorToast(getString(R.string.error_occured)))
                .check();
    }

    /**
     * Asks the settings client whether the device settings meet the high-accuracy request. It is
     * static and takes the activity, so it uses the settingsClient from onCreate and stores the
     * built request back on that activity. Both listeners are scoped to the activity and are
     * removed when it stops.
     */
    public static void checkLocationSettings (SettingsActivity context)
    {
        context.createLocationRequest();

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(context.locationRequest);
        context.locationSettingsRequest = builder.build();

        context.settingsClient.checkLocationSettings(context.locationSettingsRequest)
                .addOnSuccessListener(context, new LocationSettingsSuccessListener(context))
                .addOnFailureListener(context, new ResolutionFailureListener(context));
    }

    /**
     * Tries the cached last location first and falls back to live updates when there is none.
     * Holding either fine or coarse permission is enough; holding neither returns silently. A
     * result only shows up through getAddress and its event, never as a return value.
     */
    public void fetchLastLocation ()
    {
        createLocationRequest();

        // A separate client from the fusedLocationClient field, used only for this one-time read.
        FusedLocationProviderClient lastLocationClient = LocationServices.getFusedLocationProviderClient(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }
        lastLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>()
                {
                    @Override
                    public void onSuccess (Location location)
                    {
                        if (location != null) // Got last known location. In some rare situations this can be null.
                        {
                            getAddress(location.getLatitude(), location.getLongitude());
                        }
                        else
                        {
                            // No last known location, so ask for fresh updates instead
                            fusedLocationClient = LocationServices.getFusedLocationProviderClient(SettingsActivity.this);
                            // These updates keep running until getAddress stores a fix with a
                            // country code and removes them, or onDestroy removes them.
                            locationCallback = new LocationUpdateCallback(SettingsActivity.this);

                            // Checked again because requestLocationUpdates throws
                            // SecurityException without a location permission, and permission can
                            // change between the two calls.
                            if (ContextCompat.checkSelfPermission(SettingsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(SettingsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                            {
                                return;
                            }
                            // A null looper delivers callbacks on the calling thread, here the
                            // main thread, since this activity-scoped listener runs there.
                            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener()
                {
                    @Override
                    public void onFailure (Exception e)
                    {
                        // The failure is ignored.
                    }
                });
    }

    /**
     * Reverse-geocodes one fix into at most one address. When that address has a country code, the
     * fix goes into the fields, into UserRepository and into an event, and live updates stop. With
     * no address or no country code nothing is saved or posted, and any running updates continue.
     */
    private void getAddress (double latitude, double longitude)
    {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

        try
        {
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // Here 1 represent max location result to returned, by documents it recommended 1 to 5

            // A null or empty result means no address matched, and everything below is skipped.
            if (addresses != null && addresses.size() != 0)
            {
                Address address = addresses.get(0);
                // Concatenation uses Double.toString, so 6.5 becomes "6.5" and 6.0 becomes "6.0".
                this.latitude = latitude + "";
                this.longitude = longitude + "";
                // The fields are written before the null check, so latitude and longitude change
                // even when the country code is null and nothing is saved.
                this.countryCode = address.getCountryCode();

                if (this.latitude != null && this.longitude != null && this.countryCode != null)
                {
                    Location2 location = new Location2();
                    location.latitude = this.latitude;
                    location.longitude = this.longitude;
                    // Only the event and the repository receive the resolved code; the countryCode
                    // field keeps the geocoder's raw value.
                    location.countryCode = NetworkUtils.resolveCountryCode(this, this.countryCode);

                    UserRepository userRepository = new UserRepository(this);
                    // Reads the stored record and writes it back with only the three location
                    // fields changed.
                    LocationInfo locationInfo = userRepository.getUser();
                    locationInfo.countryCode = location.countryCode;
                    locationInfo.latitude = location.latitude;
                    locationInfo.longitude = location.longitude;

                    userRepository.updateUser(locationInfo);
                    // Posted after the repository write, so a subscriber that reads the repository
                    // sees the new values.
                    postLocationEvent(location);

                    // Ends the fallback updates from fetchLastLocation once a full fix is saved;
                    // when the cached location was used, both fields may still be null and the
                    // removal is skipped.
                    if (fusedLocationClient != null && locationCallback != null)
                        fusedLocationClient.removeLocationUpdates(locationCallback);
                }
            }
        }
        catch (IOException e)
        {
            // A failed lookup, such as an unreachable geocoding service, is only printed; the
            // repository and events stay unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Sends LocationRequest2 to the feed and channel post lists and LocationContainer to post
     * details, sticky, as their subscribers read the sticky event and remove it. Any other
     * fragment name sends nothing. currentFragmentName must not be null here.
     */
    public final void postLocationEvent (Location2 location2)
    {
        // Matching is by exact simple class name, so the caller must pass getSimpleName() of the
        // requesting fragment class.
        if (currentFragmentName.equals(MyAllPostFeedFragment.class.getSimpleName()) || currentFragmentName.equals(ChannelPostsFragment.class.getSimpleName()))
        {
            LocationRequest2 locationRequest = new LocationRequest2();
            locationRequest.location = location2;
            EventBus.getDefault().postSticky(locationRequest);
        }
        else if (currentFragmentName.equals(PostDetailsFragment.class.getSimpleName()))
        {
            LocationContainer locationContainer = new LocationContainer();
            locationContainer.location = location2;
            EventBus.getDefault().postSticky(locationContainer);
        }
    }

    @Override
    public void onConfigurationChanged (Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed ()
    {
        // isFullscreen splits back handling: normal navigation here, or leaving video fullscreen
        // in the else branch without popping or finishing.
        if (!isFullscreen)
        {
            int backStack = getSupportFragmentManager().getBackStackEntryCount();
            // Posted whenever the stack is empty, before the KYC check, so it goes out even when
            // the KYC exit dialog keeps the user on screen.
            if (backStack == 0)
                EventBus.getDefault().post(new FlagMarker());

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
            // On the KYC screen, back never reaches super: it shows the exit dialog unless
            // upgradeRequired, in which case it clears the stack and shows UpgradeFragment.
            if (fragment instanceof KycUpgradeFragment)
            {
                if (!upgradeRequired)
                    ((KycUpgradeFragment) fragment).showExitDialog();
                else
                {
                    if (backStack != 0)
                    {
                        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry.
                        if (getSupportFragmentManager() != null)
                            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }

                    // Runs whether or not anything was popped.
                    addFragment(new UpgradeFragment(), false, null);
                }
            }
            else
                super.onBackPressed();
        }
        else
        {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
            if (fragment instanceof PostDetailsFragment)
            {
                PostDetailsFragment postDetailsFragment = (PostDetailsFragment) fragment;

                // Only a fragment already in fullscreen changes; any other fragment ignores back
                // while isFullscreen is true.
                if (postDetailsFragment.playerView.getFullscreen())
                    postDetailsFragment.playerView.setFullscreen(false, true);
            }
        }
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards each result to the fragment in frame_container, so it also sees results for
        // requests the activity itself started; with an empty container the result goes nowhere.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (fragment != null)
        {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Presenter createPresenter ()
    {
        // Creates the presenter lazily in a static field, so later SettingsActivity instances
        // reuse it along with whatever state it holds.
        if (SettingsPresenter.instance == null)
        {
            SettingsPresenter.instance = new SettingsPresenter();
        }
        return SettingsPresenter.instance;
    }

    @Override
    public void hideLoading ()
    {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading ()
    {
        showLoadingDialog(this);
    }

    @Override
    public void showError ()
    {
        showShortErrorToast(getString(R.string.server_error_msg));
    }

    @Override
    public void onProfileUpdated (boolean isProfileEmpty)
    {
        // Assumes a ProfileFragment is shown: any other fragment in frame_container makes the cast
        // throw ClassCastException, while an empty container gives null and is skipped.
        ProfileFragment profileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentById(R.id.frame_container);

        // isProfileEmpty has no effect; only the profileSaved flag stops a repeat write.
        if (profileFragment != null && !profileSaved)
        {
            UserRepository userRepository = new UserRepository(profileFragment.rootView.getContext());
            LocationInfo locationInfo = userRepository.getUser();

            // The name is first and last joined by a space, for example "Ana Lee"; a null part is
            // stored as the text "null".
            SharedPreferenceManager.instance.storeStringInPreference("profile_name", locationInfo.firstName + " " + locationInfo.lastName);
            // The image preference is a fixed base address followed by the stored file name.
            SharedPreferenceManager.instance.storeStringInPreference("profile_image", "https://cdn.chatapp.example/profile_pictures/original/" + locationInfo.profileImage);
            SharedPreferenceManager.instance.storeBooleanInPreference("is_profile_logged", true);
            SharedPreferenceManager.instance.storeStringInPreference("email", locationInfo.email);

            // The mobile number is copied only when the mailLogin preference is true.
            if (SharedPreferenceManager.instance.getBooleanFromPreference("mailLogin"))
                SharedPreferenceManager.instance.storeStringInPreference("mobile_number", locationInfo.mobileNumber);

            SharedPreferenceManager.instance.storeStringInPreference("user_status", "Available");
            profileSaved = true;
        }
    }

    public void uploadPostImage (final Context context, final String image, final MyAllPost post)
    {
        UserRepository userRepository = new UserRepository(context);

        // Offline, only a toast is shown and nothing is sent.
        if (NetworkUtils.isNetworkConnected(context))
        {
            showLoadingDialog(this);
            File photoFile = new File(image);
            // The bearer prefix followed by the stored access token.
            String token = AppConstants.BEARER_PREFIX.concat(userRepository.getAccessToken());

            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            builder.addFormDataPart("post_id", String.valueOf(post.id));
            // Sends the file under the part name image, with its own file name and content type
            // image/png.
            builder.addFormDataPart("image", photoFile.getName(), RequestBody.create(MediaType.parse("image/png"), photoFile));
            MultipartBody multipartBody = builder.build();

            // Retrofit runs the call off the main thread and delivers both callbacks on the
            // Android main thread, where the dialog and toasts are used.
            NetworkUtils.getClient("https://api.chatapp.example/api/")
                    .create(WakandaApi.class)
                    .uploadPostImage(token, multipartBody)
                    .enqueue(new Callback<ImageUploadResponse>()
                    {
                        @Override
                        public void onResponse (Call<ImageUploadResponse> call, Response<ImageUploadResponse> response)
                        {
                            // The loading dialog closes on every outcome before anything else
                            // happens.
                            dismissLoadingDialog();
                            // On success with a body, the uploaded image is shared as a fixed base
                            // URL plus the returned file name, sent to the post owner's number
                            // through sharePostToContact.
                            if (response.isSuccessful() && response.body() != null)
                                sharePostToContact(String.valueOf(post.id), "https://cdn.chatapp.example/post_img/".concat(response.body().responseBody.image), post.userMobile, post.userName);
                            else
                                showShortErrorToast(getString(R.string.something_went_wrong));
                        }

                        @Override
                        public void onFailure (Call<ImageUploadResponse> call, Throwable t)
                        {
                            dismissLoadingDialog();
                            showShortErrorToast(getString(R.string.something_went_wrong));
                        }
                    });
        }
        else
            showShortErrorToast(getString(R.string.check_internet));
    }

    /**
     * While is_first_login is set, the user goes to contact sync instead of a chat. Otherwise the
     * chat with the post owner opens with the image path under POST_IMAGE_PATH, unlike
     * sharePostToContact, which sends POST_ID and POST_URL.
     */
    public void sharePostToChat (MyAllPost post, String image)
    {
        if (SharedPreferenceManager.instance.getBooleanFromPreference("is_first_login"))
        {
            Intent i = new Intent(this, SynchronizeContactActivity.class);
            i.putExtra("POST_REQUEST", true);
            startActivity(i);
        }
        else
        {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("jid", Utils.getJidFromUser(post.userMobile, this));
            intent.putExtra("chat_type", "chat");
            intent.putExtra("SEND_FRIEND_POST_CHAT", true);
            intent.putExtra("POST_IMAGE_PATH", image);
            startActivity(intent);
        }
    }

    /**
     * Takes one of three paths: contact sync during first login, an immediate chat when the
     * owner's jid is in the roster, or, for an unknown owner, a contact request plus a ChatService
     * request followed by a delayed chat. The roster lookup runs even when first login leaves it
     * unused.
     */
    public void sharePostToContact (String postId, String imagePath, String mobileNumber, String userName)
    {
        boolean isFirstLogin = SharedPreferenceManager.instance.getBooleanFromPreference("is_first_login");
        String jid = Utils.getJidFromUser(mobileNumber, this);
        Roster roster = DataCleaner.rosterRepository.getRosterByJid(jid);

        if (isFirstLogin)
        {
            Intent i = new Intent(this, SynchronizeContactActivity.class);
            i.putExtra("POST_REQUEST", true);
            startActivity(i);
        }
        else if (roster != null)
        {
            Intent intent = new Intent(this, ChatActivity.class);
            // Uses the roster's own jid rather than recomputing it.
            intent.putExtra("jid", roster.getJid());
            intent.putExtra("chat_type", "chat");
            intent.putExtra("fromGroup", false);
            intent.putExtra("POST_REQUEST", true);
            intent.putExtra("POST_ID", postId);
            intent.putExtra("POST_URL", imagePath);
            startActivity(intent);
        }
        else
        {
            showLoadingDialog(this);
            UnknownContactHelper.sendNamedUnknownContactChat(Utils.getJidFromUser(mobileNumber, this), userName);

            String fromJid = Utils.getJidFromUser(mobileNumber, this);
            try
            {
                // If sending this service request throws, the error is logged and the chat below
                // still opens.
                Intent chatService = new Intent(MisaRelApplication.getInstance().getBaseContext(), ChatService.class);
                chatService.putExtra("roster_jid", fromJid);
                chatService.setAction("com.contus.unknown_vcard");
                ChatOperationRequestHandler.sendChatServiceRequest(MisaRelApplication.getInstance().getBaseContext(), chatService);
            }
            catch (Exception e)
            {
                LogMessage.e("Contus Fly", e);
            }

            Intent chatintent = new Intent(SettingsActivity.this, ChatActivity.class);
            chatintent.putExtra("jid", Utils.getJidFromUser(mobileNumber, this));
            chatintent.putExtra("chat_type", "chat");
            chatintent.putExtra("fromGroup", false);
            chatintent.putExtra("POST_REQUEST", true);
            chatintent.putExtra("POST_ID", postId);
            chatintent.putExtra("POST_URL", imagePath);

            // Give the unknown contact request time to finish before opening the chat
            new Handler().postDelayed(new Runnable()
            {
                // Runs after a fixed 2000 ms whether or not the request has finished, closing the
                // dialog and opening the chat on the thread that created the Handler.
                @Override
                public void run ()
                {
                    dismissLoadingDialog();
                    startActivity(chatintent);
                }
            }, 2000);
        }
    }
}
