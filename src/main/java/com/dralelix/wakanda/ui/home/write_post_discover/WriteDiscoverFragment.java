/*
 * Builds the screen for composing a discover post: an author header, a location tag, a bottom
 * sheet of options and a horizontal row of reorderable cards. Card state is held in two parallel
 * lists, the fragment's cards and the CardAdapter's items. Adding, moving and deleting cards keep
 * these two lists in step, and the row is capped at five cards. A location is chosen in two steps:
 * addLocation checks permission and provider settings before opening AddLocationFragment, and the
 * choice comes back as a sticky EventBus event. Loading, error and finish signals from the
 * presenter go through the hosting HomeActivity.
 */
package com.dralelix.wakanda.ui.home.write_post_discover;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;
import com.dralelix.wakanda.ui.home.addLocation.AddLocationFragment;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.base.ui.MvpFragment;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.model.misc.TripleValueHolder;
import app.feed.model.MyAllPost;
import app.parcel.CompositeItem;
import app.data.post.card.ImageCardItem;
import app.parcel.SimpleItem;
import app.data.post.card.VideoCardItem;
import app.post.ui.CardAdapter;
import app.post.ui.CardItem;
import app.post.ui.CardTouchCallback;
import app.post.ui.DraftPostPresenter;
import app.post.ui.PostView;
import app.post.ui.ViewHolderCallback;
import app.ui.chart.UserRepository;
import app.home.ui.LocationSettingsCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WriteDiscoverFragment extends MvpFragment implements PostView, ViewHolderCallback, CardAdapter.CardAdapterListener {

    public static String TAG = WriteDiscoverFragment.class.getSimpleName();
    @BindView(R.id.imgProfile)
    public CircleImageView imgProfile;
    @BindView(R.id.cardRecycler)
    public RecyclerView cardRecycler;
    @BindView(R.id.btAddCard)
    public ImageButton btAddCard;
    @BindView(R.id.addImagePost)
    public RelativeLayout addImagePost;
    @BindView(R.id.categorySpinner)
    public Spinner categorySpinner;
    @BindView(R.id.llName)
    public CustomFontTextView llName;
    @BindView(R.id.llNickName)
    public CustomFontTextView llNickName;
    @BindView(R.id.imgShortImagePost)
    public ImageView imgShortImagePost;
    @BindView(R.id.imgShortVideoPost)
    public ImageView imgShortVideoPost;
    @BindView(R.id.imgShortAlbumPost)
    public ImageView imgShortAlbumPost;
    @BindView(R.id.imgShortTextPost)
    public ImageView imgShortTextPost;
    public CardAdapter cardAdapter;
    public View rootView;
    public UserRepository userProfileData;
    public Context context;
    public Unbinder unbinder;
    public ItemTouchHelper itemTouchHelper;
    public MyAllPost postDetails;
    public HomeActivity homeActivity;
    @BindView(R.id.bottomSheetDiscoverPost)
    public LinearLayout bottomSheetDiscoverPost;
    public BottomSheetBehavior bottomSheetBehavior;

    /**
     * Stays null until onViewCreated runs for a new post, and countCardsOfType guards against that
     * null.
     */
    public List<CardItem> cards = null;
    /**
     * True while the only card is the seeded empty text card. Removing the placeholder in
     * addCardOfType assumes that card sits at index 0.
     */
    public boolean hasPlaceholderCard = false;
    public int cardCounter = 0;
    public boolean pendingFlag = false;

    /**
     * These are filled from the sticky location event. The region comes from the event's first
     * value, the id from its second value and the name from its third value.
     */
    public String locationId = "", locationRegion = "", locationName = "";
    public int selectedIndex = 0;

    @BindView(R.id.placeName)
    public CustomFontTextView placeName;
    @BindView(R.id.frame_for_sliding)
    public FrameLayout postFrame;

    @Override
    public Presenter createPresenter() {
        Context context = getContext();
        // One presenter is shared through a static field and is created once, with whichever
        // context asks first. Later instances of this fragment reuse it.
        if (DraftPostPresenter.instance == null) {
            DraftPostPresenter.instance = new DraftPostPresenter(context);
        }
        return DraftPostPresenter.instance;
    }

    @Override
    public void showMessage(String message) {
        // Shows a fixed localized notice, then leaves the screen through the activity's back
        // handling.
        homeActivity.showToast(getString(R.string.post_will_be_shown_after));
        Objects.requireNonNull(getActivity()).onBackPressed();
    }

    @Override
    public void hideLoading() {
        homeActivity.dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        homeActivity.showLoadingDialog(homeActivity);
    }

    @Override
    public void showError() {
        homeActivity.showError();
    }

    @Override
    public void onViewHolderReady(RecyclerView.ViewHolder viewHolder) {
        // Starts a drag as soon as a holder reports ready. itemTouchHelper is only created in
        // onViewCreated when there are no post details.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Removing and then reinserting shifts the card in place, matching notifyItemMoved. For
        // example, moving 0 to 2 in [A,B,C] first gives [B,C] and then [B,C,A].
        cards.add(toPosition, cards.remove(fromPosition));
        cardAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onDragStarted(int position) {

    }

    @Override
    public void onItemDeleted(int position) {
        // Removes the card from both lists so their positions stay aligned for later moves and
        // deletes, then refreshes the add button.
        cards.remove(position);
        cardAdapter.items.remove(position);
        cardAdapter.notifyDataSetChanged();
        updateAddCardVisibility();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the child fragments, so a nested fragment that started an
        // activity also receives its outcome.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Captures the host activity before super.onCreate. The dialog, toast, snackbar and
        // navigation helpers below all use it.
        homeActivity = (HomeActivity) getActivity();
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Holds an existing post passed in the arguments. When it is present, onViewCreated
            // skips building the editable card row.
            postDetails = getArguments().getParcelable("com.dralelix.wakanda.post_details");
            Gson gson = new Gson();
            gson.toJson(postDetails);
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_write_discover, container, false);
        rootView = view;
        context = view.getContext();
        // Binds the @BindView fields. The returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        userProfileData = new UserRepository(context);
        llName.setText(userProfileData.getUser().firstName + " " + userProfileData.getUser().lastName);
        llNickName.setText(userProfileData.getUser().nickName);
        // Picasso loads a thumbnail only when a profile image name exists. The avatar drawable
        // serves as both the placeholder and the error image.
        if (userProfileData.getUser().profileImage != null && !userProfileData.getUser().profileImage.isEmpty()) {
            Picasso.get()
                    .load("https://cdn.example/profile_pictures/thumbnail/" + userProfileData.getUser().profileImage)
                    .error(R.drawable.avatar).placeholder(R.drawable.avatar).into(imgProfile);
        }
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetDiscoverPost);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Any state change resets the peek height to 160, replacing the 700 set when the
                // view is created.
                bottomSheetBehavior.setPeekHeight(160);
                switch (newState) {
                    // The collapsed, expanded and dragging states all hide the four shortcut
                    // icons. The hidden and settling states leave the icons as they are.
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        imgShortImagePost.setVisibility(View.GONE);
                        imgShortVideoPost.setVisibility(View.GONE);
                        imgShortAlbumPost.setVisibility(View.GONE);
                        imgShortTextPost.setVisibility(View.GONE);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;

                    case BottomSheetBehavior.STATE_EXPANDED: {
                        imgShortImagePost.setVisibility(View.GONE);
                        imgShortVideoPost.setVisibility(View.GONE);
                        imgShortAlbumPost.setVisibility(View.GONE);
                        imgShortTextPost.setVisibility(View.GONE);
                        // Expanding the sheet also dismisses the soft keyboard, using the root
                        // view's window token.
                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                                Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                    }
                    break;

                    case BottomSheetBehavior.STATE_DRAGGING:
                        imgShortImagePost.setVisibility(View.GONE);
                        imgShortVideoPost.setVisibility(View.GONE);
                        imgShortAlbumPost.setVisibility(View.GONE);
                        imgShortTextPost.setVisibility(View.GONE);
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // The sheet starts collapsed with a tall 700 peek and the shortcut icons hidden, until the
        // first state change applies the callback's values.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setPeekHeight(700);
        imgShortImagePost.setVisibility(View.GONE);
        imgShortVideoPost.setVisibility(View.GONE);
        imgShortAlbumPost.setVisibility(View.GONE);
        imgShortTextPost.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart delivers any pending sticky location event whenever the fragment
        // becomes visible. onStop unregisters to match.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocationSelectedEvent(TripleValueHolder locationTriplet) {
        // Reads the stored sticky event rather than the parameter. It then removes the event, so
        // the next registration in onStart does not apply the same location again.
        TripleValueHolder event = EventBus.getDefault().getStickyEvent(TripleValueHolder.class);
        if (event != null) {
            this.locationId = event.secondValue;
            this.locationRegion = event.firstValue;
            this.locationName = event.thirdValue;
            this.placeName.setText(" is at " + locationName);
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @OnClick({R.id.addLocation})
    public void addLocation() {
        FragmentActivity activity = getActivity();

        // Either fine or coarse location permission is enough to continue past this check.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            LocationManager locationManager =
                    (LocationManager) Objects.requireNonNull(getActivity()).getSystemService(Context.LOCATION_SERVICE);
            // With GPS on, the code goes straight to AddLocationFragment. Otherwise it checks
            // whether location can be switched on.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                homeActivity.replaceFragment(new AddLocationFragment(), null);
            } else {
                // FLAG is reset here, so the condition below depends on the two provider states.
                AppConstants.FLAG = false;
                Activity activity1 = homeActivity;
                boolean gps_enabled = false;
                boolean network_enabled = false;

                LocationManager locationManager1 =
                        (LocationManager) activity1.getSystemService(Context.LOCATION_SERVICE);
                // An exception from a provider query is ignored, and that provider is then treated
                // as off.
                try {
                    gps_enabled = locationManager1.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                }

                try {
                    network_enabled = locationManager1.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                } catch (Exception ex) {
                }
                // Only when both the GPS and network providers are off does it ask Play services
                // to check settings. The request uses high accuracy and setAlwaysShow(true).
                if (!gps_enabled && !network_enabled && !AppConstants.FLAG) {

                    final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(activity1)
                            .addApi(LocationServices.API).build();
                    googleApiClient.connect();
                    LocationRequest locationRequest = LocationRequest.create();
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
                    builder.setAlwaysShow(true);
                    final LocationSettingsCallback settingsCallback = new LocationSettingsCallback(homeActivity);
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build()).setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(@NonNull LocationSettingsResult result) {
                            // Passes the result to LocationSettingsCallback with the host
                            // activity, then disconnects the client once the single check has
                            // answered.
                            settingsCallback.onResult(result);
                            googleApiClient.disconnect();
                        }
                    });
                }
            }
        } else {
            Activity activity2 = getActivity();
            // Both branches request fine location with code 3131, which is the code
            // onRequestPermissionsResult handles.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity2, Manifest.permission.ACCESS_FINE_LOCATION) && !activity2.shouldShowRequestPermissionRationale(
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ActivityCompat.requestPermissions(activity2, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3131);
            } else {
                ActivityCompat.requestPermissions(activity2, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3131);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        String TAG = requestCode + "  " + permissions + "  , " + grantResults;
        switch (requestCode) {
            case 3131: {
                // On a grant, addLocation runs again and now passes the permission check. An empty
                // result array or a denial shows a snackbar explaining that the permission is
                // needed.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addLocation();
                } else {
                    homeActivity.showErrorSnackbar(getView(),
                            getString(R.string.permission_required_to_add_location));
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a new post gets the card row. With post details, cards stays null and no adapter or
        // touch helper is created here.
        if (postDetails == null) {
            cards = new ArrayList<>();
            cardAdapter = new CardAdapter(this, this, homeActivity);
            // The horizontal layout, together with an ItemTouchHelper driven by CardTouchCallback
            // over the adapter, gives drag reordering.
            cardRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            CardTouchCallback callback = new CardTouchCallback(cardAdapter);
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(cardRecycler);
            cardRecycler.setAdapter(cardAdapter);

            // Seeds one empty text card labelled Text1 using cardCounter, which is still 0. The
            // card is added to both lists and marked as the placeholder.
            SimpleItem placeHolderTextItem = new SimpleItem(
                    "", "", cardCounter, "Text" + 1);
            cards.add(placeHolderTextItem);
            hasPlaceholderCard = true;
            cardAdapter.addItem(placeHolderTextItem);
        }
    }

    public final void updateAddCardVisibility() {
        // The add button hides at exactly five cards and shows again for any other count. For
        // example, deleting one of five cards brings it back.
        if (cards.size() == 5) {
            btAddCard.setVisibility(View.GONE);
        } else {
            btAddCard.setVisibility(View.VISIBLE);
        }
        // Once a second card exists, the first one is no longer treated as the placeholder.
        if (cards.size() > 1) {
            hasPlaceholderCard = false;
        }
    }

    public final int countCardsOfType(int type) {
        int i = 0;
        // Returns 0 before cards exists, so new labels still start at 1.
        if (cards == null) {
            return i;
        }
        for (int counter = 0; counter < cards.size(); counter++) {
            if (cards.get(counter).getViewType() == type) {
                i++;
            }
        }
        return i;
    }

    /**
     * viewType 101 adds a text card, 102 an image card, 103 an album card and 104 a video card;
     * other codes add nothing. Each case optionally drops the card at index 0, counts existing
     * cards of its type and appends an empty card with the next label.
     */
    public final void addCardOfType(int viewType, boolean removePlaceholder) {
        int index;
        switch (viewType) {
            case 101:
                if (removePlaceholder) {
                    cards.remove(0);
                    cardAdapter.removeItem(0);
                }
                int count = countCardsOfType(101);
                // Both branches give count plus one. With no text cards the label is Text1, and
                // with two existing text cards it is Text3.
                index = count != 0 ? count + 1 : 1;
                SimpleItem textCardItem = new SimpleItem("", "", 2,
                        "Text" + index);
                // For a new post, the card goes to both lists. When editing an existing post, only
                // the adapter gets the item, followed by a full refresh.
                if (postDetails == null) {
                    cards.add(textCardItem);
                    cardAdapter.addItem(textCardItem);
                } else {
                    cardAdapter.addItem(textCardItem);
                    cardAdapter.notifyDataSetChanged();
                }
                break;
            case 102:
                if (removePlaceholder) {
                    cards.remove(0);
                    cardAdapter.removeItem(0);
                }
                count = countCardsOfType(102);
                // Same numbering rule as for text cards: one existing image card gives Image2.
                index = count != 0 ? count + 1 : 1;
                ImageCardItem imageCardItem = new ImageCardItem("", "", "", 4,
                        "Image" + index, 0);
                if (postDetails == null) {
                    cards.add(imageCardItem);
                    cardAdapter.addItem(imageCardItem);
                } else {
                    cardAdapter.addItem(imageCardItem);
                    cardAdapter.notifyDataSetChanged();
                }
                break;
            case 103:
                if (removePlaceholder) {
                    cards.remove(0);
                    cardAdapter.removeItem(0);
                }
                count = countCardsOfType(103);
                // Same numbering rule, so album labels run Album1, Album2 and so on, independent
                // of the other card types.
                index = count != 0 ? count + 1 : 1;
                CompositeItem albumCardItem = new CompositeItem("", "", null, 2,
                        "Album" + index);
                if (postDetails == null) {
                    cards.add(albumCardItem);
                    cardAdapter.addItem(albumCardItem);
                } else {
                    cardAdapter.addItem(albumCardItem);
                    cardAdapter.notifyDataSetChanged();
                }
                break;
            case 104:
                if (removePlaceholder) {
                    cards.remove(0);
                    cardAdapter.removeItem(0);
                }
                count = countCardsOfType(104);
                // Same numbering rule as the other types, producing Video1 for the first video
                // card.
                index = count != 0 ? count + 1 : 1;
                VideoCardItem videoCardItem = new VideoCardItem("", "", "", 2,
                        "Video" + index, "");
                if (postDetails == null) {
                    cards.add(videoCardItem);
                    cardAdapter.addItem(videoCardItem);
                } else {
                    cardAdapter.addItem(videoCardItem);
                    cardAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver is only registered between onResume and onPause, so uploads finishing while
        // the fragment is paused show no toast.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(uploadReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listens only on the app-local upload action, paired with the unregister call in onPause.
        IntentFilter uploadFilter = new IntentFilter("wakanda.file.upload.broadcast");
        LocalBroadcastManager.getInstance(context).registerReceiver(uploadReceiver,
                uploadFilter);
    }

    /**
     * Toasts the result string carried by each upload broadcast, using the fragment's stored
     * context rather than the receiver's parameter.
     */
    public BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("result");
            Toast.makeText(WriteDiscoverFragment.this.context, message, Toast.LENGTH_SHORT).show();
        }
    };
}
