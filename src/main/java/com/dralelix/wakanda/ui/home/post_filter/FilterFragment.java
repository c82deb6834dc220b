/*
 * Lets the user pick a post category and, optionally, a place, and hands the choice back to the
 * screen behind it through sticky EventBus posts. onCreate reads the opening mode from the
 * arguments, keeps a typed reference to the host activity and loads saved filter ids from shared
 * preferences. onActivityCreated asks the shared TokenPresenter to refresh the token, and
 * showCategories, an AuthView callback, fills the list. Taps in the FilterAdapter come back
 * through selectIndex or selectItem, and the filter, reset and close buttons leave the screen.
 * Loading, error and session callbacks go to the SettingsActivity host when opened from a profile
 * and to the HomeActivity host otherwise.
 */
package com.dralelix.wakanda.ui.home.post_filter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.data.api.category.CategoryItem;
import app.model.misc.CategoryHolder;
import app.model.misc.SortMarker;
import app.model.misc.TagList;
import app.session.AuthView;
import app.session.FilterAdapter;
import app.session.TokenPresenter;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilterFragment extends MvpFragment implements AuthView, FilterAdapter.FilterListener,GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
 {

    public static String TAG = FilterFragment.class.getSimpleName();
    /**
     * Categories last passed to showCategories; selectIndex reads and flags them in place, so it
     * needs that call to have happened first.
     */
    public List<CategoryItem> items;
    /**
     * Opening modes taken from the arguments; onCreate sets at most one of them, and
     * CREATE_CHANNEL wins.
     */
    public boolean fromCreateChannel = false;
    public boolean fromProfile = false;
    public Context context;
    public View rootView;
    public ImageView closeButton;
    public CustomFontTextView locationText, pageNameText;
    /**
     * Coordinates of the place picked on the autocomplete screen, kept as decimal strings; null
     * until a place is chosen.
     */
    public String latitude, longitude;
    public RelativeLayout filterButton;
    public CustomFontTextView resetButton;
    /**
     * Category ids, as strings, that the filter button publishes. They are seeded from preferences
     * in onCreate, replaced by a single id in selectIndex and emptied by reset or a SortMarker.
     */
    public List<String> selectedFilters = new ArrayList();
    /**
     * Pending answer of the location settings check started in onConnected.
     */
    public PendingResult<LocationSettingsResult> settingsResult;
    public FilterAdapter adapter;
    /**
     * Only the reference that matches the host's type is set in onCreate; the view callbacks
     * choose between it and settingsActivity by fromProfile.
     */
    public HomeActivity homeActivity;
    public SharedPreferences preferences;
    /**
     * Editor on the filterList preferences, kept so onFilterItems can clear the saved ids.
     */
    public SharedPreferences.Editor editor;
    public LocationRequest locationRequest;
    public SettingsActivity settingsActivity;

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // UserRepository is built from the inflated view's context, which exists because
        // onCreateView runs before onActivityCreated.
        UserRepository userRepository = new UserRepository(rootView.getContext());
        // refreshToken(false) only when opened for channel creation and profileVerificationStatus is 0.
        // Every other case passes true.
        if (fromCreateChannel && userRepository.getUser().profileVerificationStatus == 0) {
            ((TokenPresenter) presenter).refreshToken(false);

        }
        else {
            ((TokenPresenter) presenter).refreshToken(true);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one the location field uses when it starts the place autocomplete
        // screen.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                locationText.setText(place.getName());
                place.getId();
                // The coordinates are stored as their decimal string form, so a latitude of 6.5244
                // becomes "6.5244".
                latitude = String.valueOf(place.getLatLng().latitude);
                longitude = String.valueOf(place.getLatLng().longitude);

                double lat = place.getLatLng().latitude;
                double lon = place.getLatLng().longitude;
                place.getName();


            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // On an autocomplete error only the status is read; latitude, longitude and the
                // label keep any earlier place.
                Status status = Autocomplete.getStatusFromIntent(data);
                status.getStatusMessage();

            }
        }
    }

     @Override
     public void onConnected(Bundle bundle) {
         // Replaces the request made in onCreateView with a high-accuracy one that has a 30 000 ms
         // normal interval and a 5 000 ms fastest interval.
         locationRequest = LocationRequest.create();
         locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
         locationRequest.setInterval(30 * 1000);
         locationRequest.setFastestInterval(5 * 1000);
         LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                 .addLocationRequest(locationRequest);

         builder.setAlwaysShow(true);

         // The built settings request is checked, and the pending answer is kept and handled by
         // the callback below.
         settingsResult =
                 LocationServices.SettingsApi.checkLocationSettings(null, builder.build());
         settingsResult.setResultCallback(new ResultCallback<LocationSettingsResult>() {
             @Override
             public void onResult( LocationSettingsResult result) {
                 final Status status = result.getStatus();
                 switch (status.getStatusCode()) {
                     case LocationSettingsStatusCodes.SUCCESS:

                         // All location settings are satisfied.
                         break;
                     // startResolutionForResult sends the dialog's outcome to the host activity
                     // with request code 122.
                     case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                         // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                         try {
                             // Show the dialog by calling startResolutionForResult().
                             status.startResolutionForResult(getActivity(), 122);
                         } catch (IntentSender.SendIntentException e) {
                             // Ignore the error.
                         }
                         break;
                     case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                         // Location settings are not satisfied. However, we have no way to fix the
                         // settings so we won't show the dialog.
                         break;
                 }
             }
         });

     }

     @Override
     public void onConnectionSuspended(int i) {
     }

     @SuppressLint("CommitPrefEdits")
     @Override
     public void onCreate( Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         // from_profile is read only when CREATE_CHANNEL is absent or false, so both mode flags
         // are never set together.
         if (getArguments() != null) {
             Bundle bundle = getArguments();
             if (bundle.getBoolean("CREATE_CHANNEL"))
                 fromCreateChannel = bundle.getBoolean("CREATE_CHANNEL");
             else if (bundle.getBoolean("from_profile")) {
                 fromProfile = bundle.getBoolean("from_profile");
             }
         }

         // With a host of any other type, both homeActivity and settingsActivity stay null.
         if (getActivity() instanceof HomeActivity) {
             homeActivity = (HomeActivity) getActivity();
         } else if (getActivity() instanceof SettingsActivity) {
             settingsActivity = (SettingsActivity) getActivity();
         }
         // Saved ids live in the preference file filterList under the key filterList, opened with
         // mode 0, MODE_PRIVATE; when the key is missing the list stays empty.
         if (PreferenceManager.getDefaultSharedPreferences(getContext()) != null) {
             preferences = Objects.requireNonNull(getActivity()).getSharedPreferences("filterList", 0);
             editor = preferences.edit();
             if (preferences.getStringSet("filterList", null) != null) {
                 Set<String> filterList = preferences.getStringSet("filterList", null);
                 selectedFilters.addAll(filterList);
             }

             NetworkUtils.debugLog(selectedFilters);
         }
     }

     @Override
     public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                               Bundle savedInstanceState) {
         rootView = inflater.inflate(R.layout.fragment_filter_main, container, false);
         context = rootView.getContext();
         locationText = rootView.findViewById(R.id.filter_location);
         closeButton = rootView.findViewById(R.id.closeFilter);
         resetButton = rootView.findViewById(R.id.btReset);
         pageNameText = rootView.findViewById(R.id.page_nme);
         // A default high-accuracy request exists from view creation onward; onConnected later
         // swaps it for one with intervals.
         locationRequest = new LocationRequest();
         locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
         filterButton = rootView.findViewById(R.id.filterBtn);
         locationText.setOnClickListener( v -> {



                 // Only ID, NAME and LAT_LNG are requested, which covers everything
                 // onActivityResult reads from the place.
                 List<Place.Field> placefields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);


                 Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, placefields).build(rootView.getContext());
                 startActivityForResult(intent, 1);


         });
         // Posts the current ids as a sticky TagList, so a subscriber that registers later still
         // receives it, then leaves the screen. TagList.tags is the same list object, not a copy.
         filterButton.setOnClickListener( v -> {
             NetworkUtils.debugLog(selectedFilters);
             TagList tagList=new TagList();
             tagList.tags = selectedFilters;
            EventBus.getDefault().postSticky(tagList);
             Objects.requireNonNull(getActivity()).onBackPressed();
         });
         // Close leaves without posting a TagList.
         closeButton.setOnClickListener( v -> getActivity().onBackPressed());

         CollapsingToolbarLayout appBar = rootView.findViewById(R.id.collapsing_toolbar);
// Reset is hidden and disabled when the screen is opened for channel creation or from a profile;
// in every other mode it is shown.
if (fromCreateChannel || fromProfile){
    resetButton.setEnabled(false);
    resetButton.setVisibility(View.GONE);
}
else {
    resetButton.setEnabled(true);
    resetButton.setVisibility(View.VISIBLE);
}
         // requireNonNull makes a fragment with no activity fail at once instead of passing null
         // on.
         NetworkUtils.hideKeyboard(Objects.requireNonNull(getActivity()));
         // Reset drops every ticked category: the empty list asks the feed for all of them.
         resetButton.setOnClickListener( v -> {
             selectedFilters.clear();
             TagList tagList=new TagList();
             tagList.tags = selectedFilters;
             EventBus.getDefault().postSticky(tagList);
             Objects.requireNonNull(getActivity()).onBackPressed();
         });
         return rootView;
     }

     /**
      * Runs for each SortMarker posted while the fragment is started. The in-memory ids and the
      * editor are cleared even for a null marker, but the cleared preferences are written only for
      * a non-null one.
      */
     @Subscribe( threadMode = ThreadMode.MAIN)
     public void onFilterItems(SortMarker marker) {
         selectedFilters.clear();
         editor.clear();
         if (marker !=null) {
             // Writes the cleared filter list, so a later filter screen starts with none.
             editor.apply();
         }

     }

     @Override
     public void onStart() {
         super.onStart();
         // Registering in onStart and unregistering in onStop limits SortMarker delivery to the
         // started period; EventBus throws if the same subscriber registers twice.
         EventBus.getDefault().register(this);
     }

     @Override
     public void onStop() {
         super.onStop();
         EventBus.getDefault().unregister(this);

     }

     /**
      * Each view callback below picks settingsActivity when fromProfile is set and homeActivity in
      * every other mode, including channel creation.
      */
     @Override
     public void showLoading() {

         if (fromProfile) {
             settingsActivity.dismissLoadingDialog();
         } else {
             homeActivity.dismissLoadingDialog();
         }
     }

     @Override
     public void showError(String error) {

         if (fromProfile) {
             settingsActivity.showShortErrorToast(error);
         } else
             homeActivity.showShortErrorToast(error);
     // The screen closes after the toast, so this error callback always ends the filter screen.
     Objects.requireNonNull(getActivity()).onBackPressed();
     }

     @Override
     public void showSessionExpired() {
         if (fromProfile) {
             settingsActivity.handleAuthError(settingsActivity);

         } else
             homeActivity.handleAuthError(homeActivity);
     }

     @Override
     public void hideLoading() {
         if (fromProfile) {
             settingsActivity.showLoadingDialog(settingsActivity);
         } else {
             homeActivity.showLoadingDialog(homeActivity);
         }
     }

     @Override
     public void showError() {

         if (fromProfile) {
             settingsActivity.showError();
         } else {
             homeActivity.showError();
         }
     }

     @Override
     public void showTokenFailure() {

         if (fromProfile) {
             settingsActivity.showError();
         } else {
             homeActivity.showError();

         }
         // A token failure also closes the screen, which showError() without a message does not.
         Objects.requireNonNull(getActivity()).onBackPressed();

     }

     @Override
     public void showCategories(List<CategoryItem> items) {
         items.size();
         this.items = items;
         // The enabled flag is true when opened from a profile and otherwise equals
         // fromCreateChannel; with no arguments both flags are false, so the adapter gets false.
         if (fromProfile)
             setupRecyclerView(true, items);
         else
             setupRecyclerView(fromCreateChannel, items);
     }

     /**
      * Builds a fresh FilterAdapter on every call. The adapter receives selectedFilters itself, so
      * it shares the list that selectIndex later changes and that the buttons publish.
      */
     public final void setupRecyclerView( boolean isEnabled, List<CategoryItem> items) {


         RecyclerView recyclerView = rootView.findViewById(R.id.filter_recycler);
         // A fixed size lets RecyclerView skip measuring itself again when item contents change.
         recyclerView.setHasFixedSize(true);
         final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
         recyclerView.setLayoutManager(layoutManager);
         NetworkUtils.debugLog(selectedFilters);

         adapter = new FilterAdapter(context, items, isEnabled, selectedFilters, this);
         recyclerView.setAdapter(adapter);
     }

     @Override
     public void onConnectionFailed( ConnectionResult connectionResult) {
     }

     @Override
     public Presenter createPresenter() {
         Context context = rootView.getContext();
         // The presenter is a process-wide singleton in TokenPresenter.instance; it is created on
         // the first call with this view's context and reused on every later call.
         if (TokenPresenter.instance == null) {
             TokenPresenter.instance = new TokenPresenter(context);
         }
         return TokenPresenter.instance;
     }

     /**
      * Publishes the tapped category as a sticky CategoryHolder: the screen that opened this one
      * is stopped behind it and reads the category when it starts again.
      */
     @Override
     public void selectItem( CategoryItem item) {

         CategoryHolder categoryHolder = new CategoryHolder();
         categoryHolder.category = item;
         EventBus.getDefault().postSticky(categoryHolder);
         // getFragmentManager returns null once the fragment is detached, and then the pop is
         // skipped.
         if (getFragmentManager() != null) {
             getFragmentManager().popBackStack();
         }

     }

     @Override
     public void selectIndex(int position) {
         // Single selection: every item is unflagged first, so the tapped item ends up flagged and
         // selectedFilters holds only its id. For example, tapping the item with id 7 leaves
         // ["7"].
         for (int j = 0; j < items.size(); j++) {
             items.get(j).isSelected = false;
         }
         if (items.get(position).isSelected) {
             items.get(position).isSelected = false;
         } else {
             items.get(position).isSelected = true;
         }
         selectedFilters.clear();
         selectedFilters.add("" + items.get(position).id);
         // The whole list is redrawn because any row's flag may have changed.
         adapter.notifyDataSetChanged();

    }
}
