/*
 * Runs the app's home screen: a four-page tab pager, a navigation drawer with an expandable menu,
 * a bottom navigation bar, and two overlay containers (frame_container inside navFrame and
 * frame_home inside navFrameHome) that the fragment helpers show over the pager. Location runs as
 * one chain that shares the pendingScreen field: requestLocationPermission stores the asking
 * screen and obtains permissions, startLocationUpdates checks GPS, location mode and network, then
 * connects a GoogleApiClient. That client's onConnected calls requestLastLocation, which geocodes
 * the fix, saves it on the user record and lets postLocationEvent route it by pendingScreen. Chat
 * and notification badges follow sticky EventBus events and lifecycle callbacks. Flags live in
 * encrypted shared preferences, and static bridge methods let separate listener and callback
 * objects reach instance methods.
 */
package com.dralelix.wakanda.ui.home;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misarel.activities.SynchronizeContactActivity;
import com.misarel.dashboard.DashboardActivity;
import com.misarel.newchat.ChatActivity;
import com.talvotra.model.Roster;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.help_ui.WalletIntroFragment;
import com.dralelix.wakanda.ui.home.EShop.EShopFragment;
import com.dralelix.wakanda.ui.home.about.AboutActivity;
import com.dralelix.wakanda.ui.home.announcements.AnnouncementFragment;
import com.dralelix.wakanda.ui.home.discover_detailed_fragment.DiscoverViewPostFragment;
import com.dralelix.wakanda.ui.home.discover_feed.DiscoverFeedFragment;
import com.dralelix.wakanda.ui.home.faq.FaqFragment;
import com.dralelix.wakanda.ui.home.feedback.FragmentFeedBack;
import com.dralelix.wakanda.ui.home.help.HelpFragment;
import com.dralelix.wakanda.ui.home.notifications.NotificationFragment;
import com.dralelix.wakanda.ui.home.one2one.One2OneFragment;
import com.dralelix.wakanda.ui.home.today_post.TodayFragment;
import com.dralelix.wakanda.ui.home.today_post_details.TodayPostDetailsFragment;
import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedFragment;
import com.dralelix.wakanda.ui.home.wallet.WalletMainFragment;
import com.dralelix.wakanda.ui.home.wallet.my_wallet.MyWalletFragment;
import com.dralelix.wakanda.ui.home.write_post.WritePostFragment;
import com.dralelix.wakanda.ui.ralravo.RalravoActivity;
import com.dralelix.wakanda.utils.widgets.CustomViewPager;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.base.MisaRelApplication;
import app.chat.store.DataCleaner;
import app.chat.connection.UnknownContactHelper;
import app.base.ui.MvpActivity;
import app.base.ui.Presenter;
import app.constants.AppConstants;
import app.data.api.TextCounter;
import app.model.misc.ChatMarker;
import app.main.core.model.events.ChatNotifyEvent;
import app.model.misc.ThreadMarker;
import app.main.core.model.events.UpdatePostEvent;
import app.location.model.Location2;
import app.location.model.LocationEvent;
import app.location.model.LocationSnapshot;
import app.location.model.LocationState;
import app.location.model.LocationUpdate;
import app.feed.model.MyAllPost;
import app.data.api.contact.upload.ImageUploadResponse;
import app.network.api.ApiService;
import app.home.ui.AppUpdateCheckListener;
import app.home.ui.ErrorLogger;
import app.home.ui.FirstLaunchCallback;
import app.home.ui.HomePageChangeListener;
import app.home.ui.HomeView;
import app.home.ui.LocationSettingsCallback;
import app.home.ui.LocationUpdateCallback;
import app.home.ui.LogoutCallback;
import app.home.ui.MenuAdapter;
import app.home.ui.SessionCallback;
import app.home.ui.WindowInsetsListener;
import app.base.mvp.BasePresenter;
import app.base.mvp.BaseView;
import app.contact.sync.ContactSearchFragment;
import app.contacts.sync.AvatarHelper;
import app.contacts.sync.EncryptedPrefs;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends MvpActivity implements
        NavigationView.OnNavigationItemSelectedListener, BaseView, LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, HomeView {

    public static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Created in requestLastLocation only after googleApiClient reports connected, so it stays
     * null until the first connected lookup; refreshLocationFallback and onDestroy depend on it.
     */
    public FusedLocationProviderClient fusedLocationClient;
    /**
     * Decimal text built by concatenating a double onto an empty string. Both onLocationChanged
     * and requestLastLocation write it.
     */
    public String latitude;
    public String longitude;
    /**
     * Country code as reported by the first geocoder address; the value saved on the user goes
     * through NetworkUtils.resolveCountryCode instead.
     */
    public String countryCode;
    /**
     * Rebuilt by every startLocationUpdates call after the previous one is disconnected. Its
     * onConnected drives requestLastLocation, and it is disconnected once a location has been
     * published, or in onDestroy.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Obtained in onCreate and used only to check whether the GPS provider is enabled before the
     * location chain starts.
     */
    public LocationManager locationManager;
    /**
     * Set by refreshLocationFallback when no cached fix exists. It is removed once
     * requestLastLocation publishes a location, and again in onDestroy.
     */
    public LocationCallback locationCallback;
    public MenuAdapter expandableAdapter;
    public ExpandableListView expandableListView;
    /**
     * Drawer groups in display order. Each entry's count field holds the action code that the
     * group click listener switches on, so positions and codes do not line up.
     */
    public List<TextCounter> menuGroups;
    /**
     * Children keyed by the same TextCounter instances as in menuGroups; only the partner group
     * ever gets an entry.
     */
    public HashMap<TextCounter, List<Integer>> menuChildren;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Its editor carries the wakanda_logged_in and only_voting flags, each committed right after
     * it is written.
     */
    public EncryptedPrefs prefManager;
    /**
     * Rebuilt from the saved selected_language value when resetWalletState handles a logout.
     */
    public Locale locale;
    public InterstitialAd interstitialAd;
    @BindView(R.id.appBar)
    public AppBarLayout appBar;
    @BindView(R.id.home_bottom_nav_view)
    public BottomNavigationView bottomNavigationView;
    @BindView(R.id.bottom_stroke)
    public View bottomStroke;
    @BindView(R.id.img_bottom_nav_chat)
    public ImageView chatBtn;
    @BindView(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.fab)
    public FloatingActionButton fab;
    @BindView(R.id.img_bottom_nav_home)
    public ImageView homeBtn;
    @BindView(R.id.ic_bell)
    public ImageView icBell;
    @BindView(R.id.ic_menu_home)
    public ImageView icMenu;
    @BindView(R.id.ic_search)
    public ImageView icSearch;
    @BindView(R.id.inc_bottom_sheet)
    public FrameLayout incBottomSheet;
    @BindView(R.id.layout_bottom_sheet)
    public RelativeLayout layoutBottomSheet;
    @BindView(R.id.ll_bottom_nav_chat)
    public LinearLayout linearChat;
    @BindView(R.id.ll_bottom_nav_home)
    public LinearLayout linearHome;
    @BindView(R.id.ll_bottom_nav_profile)
    public LinearLayout linearProfile;
    @BindView(R.id.ll_bottom_nav_wallet)
    public LinearLayout linearWallet;
    @BindView(R.id.nav_frame)
    public FrameLayout navFrame;
    @BindView(R.id.nav_frame_home)
    public FrameLayout navFrameHome;
    @BindView(R.id.nav_view)
    public NavigationView navView;
    @BindView(R.id.parent_relative_layout)
    public RelativeLayout parentRelativeLayout;
    @BindView(R.id.img_bottom_nav_profile)
    public ImageView profileBtn;
    /**
     * Supplies the four fixed tab pages and their titles to viewPager and, through
     * setupWithViewPager, to tabLayout.
     */
    public PageAdapter pagerAdapter;
    @BindView(R.id.re_chat)
    public RelativeLayout reChat;
    @BindView(R.id.ll_re_discover)
    public LinearLayout reDiscover;
    @BindView(R.id.rl_re_filter)
    public RelativeLayout reFilter;
    @BindView(R.id.rl_re_header_options)
    public RelativeLayout reHeaderOptions;
    @BindView(R.id.my_Post2)
    public RelativeLayout reMyPost;
    @BindView(R.id.ll_re_write_post)
    public LinearLayout reWritePost;
    @BindView(R.id.rl_banner)
    public RelativeLayout relativeBanner;
    public ImageView avatarImage;
    public ImageView verifiedBadge;
    @BindView(R.id.tabs)
    public TabLayout tabLayout;
    @BindView(R.id.txt_version_name)
    public CustomFontTextView textVersionName;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.txt_bottom_nav_chat)
    public CustomFontTextView txtChat;
    @BindView(R.id.txt_heading)
    public CustomFontTextView txtHeading;
    @BindView(R.id.txt_bottom_nav_home)
    public CustomFontTextView txtHome;
    @BindView(R.id.txt_bottom_nav_profile)
    public CustomFontTextView txtProfile;
    @BindView(R.id.txt_bottom_nav_wallet)
    public CustomFontTextView txtWallet;
    /**
     * Upgrade button in the drawer header. onCreate hides it when the user's kycStatus equals
     * AppConstants.FIVE or AppConstants.SIX.
     */
    public ConstraintLayout upgradeLayout;
    public FragmentManager fragmentManager;
    @BindView(R.id.viewContainer)
    public FrameLayout viewContainer;
    @BindView(R.id.view_pager)
    public CustomViewPager viewPager;
    public CustomFontTextView navTitle;
    @BindView(R.id.wak_logo)
    public ImageView wak_logo;
    @BindView(R.id.img_bottom_nav_wallet)
    public ImageView walletBtn;
    public CustomFontTextView navSubTitle;
    /**
     * Repository for the signed-in user. onCreate, onStart and onResume read the header name and
     * avatar from it, and requestLastLocation replaces it after saving coordinates.
     */
    public UserRepository userSession;
    /**
     * hideBottomSheet acts only while this is true, and it sets the flag back to false as its
     * first step.
     */
    public boolean isBottomSheetExpanded = false;
    /**
     * Simple class name of the screen that asked for a location. postLocationEvent compares it by
     * equality to pick the event type, and a name matching no branch gets no event.
     */
    public String pendingScreen = "";
    public int currentIndex = 0;
    /**
     * Set in onCreate when the activity is launched with the all_post extra. Back then finishes
     * the activity instead of walking fragments or tabs.
     */
    public boolean openedFromPost = false;
    /**
     * While true, back only leaves fullscreen players or hands the press to WritePostFragment. It
     * never pops fragments, switches tabs or finishes.
     */
    public boolean isGuestMode = false;
    /**
     * Set once rosterCallback has dismissed the contact-sync dialog, so later roster callbacks
     * skip the lookup entirely.
     */
    public boolean contactSyncDismissed = false;
    /**
     * Last unread chat count read by updateChatBadge. The badge itself only toggles visibility and
     * shows no number.
     */
    public int chatBadgeCount = 0;
    /**
     * Fab opens since the last interstitial; the binding shows an ad when it reaches 3.
     */
    public int fabClickCount = 0;

    /**
     * Static bridge so listener objects, such as the drawer listener in onCreate, can collapse the
     * bottom sheet through the activity.
     */
    public static void collapseBottomSheet(HomeActivity homeActivity) {
        homeActivity.hideBottomSheet();
    }

    public static void requestLastLocation(HomeActivity homeActivity) {
        homeActivity.requestLastLocation();
    }

    public static void refreshChatBadge(HomeActivity homeActivity) {
        homeActivity.updateChatBadge();
    }

    /**
     * Returns the activity itself typed as Activity, for callers that hold the concrete
     * HomeActivity.
     */
    public static Activity getActivity(HomeActivity homeActivity) {
        return homeActivity;
    }

    public static Activity getHostActivity(HomeActivity homeActivity) {
        return homeActivity;
    }

    /**
     * Acts only when an access token is stored. It prefixes the token with
     * AppConstants.TOKEN_PREFIX and enqueues an asynchronous session check, whose response goes to
     * SessionCallback.
     */
    public static void checkSession(HomeActivity homeActivity) {
        UserRepository userRepository = new UserRepository(homeActivity);
        if (userRepository.getAccessToken() != null) {
            String token = AppConstants.TOKEN_PREFIX.concat(userRepository.getAccessToken());
            if (token != null && token.length() != 0) {
                NetworkUtils.getClient("https://api.social-app.example/api/").create(ApiService.class)
                        .checkSession(token).enqueue(new SessionCallback(homeActivity));
            }
        }
    }

    /**
     * When offline, it only shows the connection_failure toast. When online, it shows the loading
     * dialog first and then enqueues the logout call against the api_domain resource, leaving the
     * response to LogoutCallback.
     */
    public static void logoutUser(HomeActivity homeActivity) {
        if (NetworkUtils.isConnected(homeActivity)) {
            homeActivity.showLoadingDialog(homeActivity);
            // The bearer value comes from Utils.decodedToken() with surrounding whitespace
            // trimmed, unlike checkSession, which reads the repository token.
            String token = Utils.decodedToken().trim();
            if (token != null) {
                NetworkUtils.getClient(homeActivity.getString(R.string.api_domain)).create(ApiService.class)
                        .logout(token).enqueue(new LogoutCallback(homeActivity));
            }
        } else {
            homeActivity.showShortErrorToast(homeActivity.getString(R.string.connection_failure));
        }
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * pendingScreen is stored before the asynchronous permission prompt so that postLocationEvent
     * can still route the eventual fix to the right screen.
     */
    public void requestLocationPermission(String pendingScreen) {
        this.pendingScreen = pendingScreen;

        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The two checks are independent. If every permission is granted, the
                        // chain starts. If any permission is permanently denied, the system app
                        // settings open. A partial grant with no permanent denial does nothing.
                        if (report.areAllPermissionsGranted()) {
                            startLocationUpdates();
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            NetworkUtils.openAppSettings(HomeActivity.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without showing a custom
                        // rationale first.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(dexterError -> showShortErrorToast(getString(R.string.error_occured)))
                .check();
    }

    @Override
    public void rosterCallback() {
        if (!contactSyncDismissed) {
            ContactSearchFragment fragment = (ContactSearchFragment) getSupportFragmentManager().findFragmentById(R.id.frame_container);
            if (fragment != null) {
                if (fragment.contactSyncDialog.isShowing())
                    fragment.contactSyncDialog.dismiss();
                contactSyncDismissed = true;
            }
        }
    }

    @Override
    public void showError() {
        showShortErrorToast(getResources().getString(R.string.something_went_wrong));
    }

    @Override
    public Presenter createPresenter() {
        if (BasePresenter.instance == null) {
            BasePresenter.instance = new BasePresenter();
        }
        return BasePresenter.instance;
    }

    /**
     * Gate for the location chain. With GPS off it shows the no-GPS dialog, in sensors-only mode
     * it shows a toast, and offline it shows another toast. Otherwise it posts a ChatMarker event
     * and connects a fresh GoogleApiClient whose onConnected continues the chain.
     */
    public void startLocationUpdates() {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                int locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
                if (locationMode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY) {
                    showShortErrorToast(getString(R.string.change_location_mode));
                } else if (NetworkUtils.isConnected(this)) {
                    ChatMarker chatMarker = new ChatMarker();
                    EventBus.getDefault().post(chatMarker);
                    // Any earlier client is disconnected before being replaced, so a repeated
                    // request leaves only one connected client feeding callbacks to this activity.
                    if (googleApiClient != null) {
                        googleApiClient.disconnect();
                    }
                    googleApiClient = new GoogleApiClient.Builder(this)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .addApi(LocationServices.API).build();
                    googleApiClient.connect();
                } else {
                    showShortErrorToast(getString(R.string.connection_failure));
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                showShortErrorToast(getString(R.string.try_again_later));
            }
        } else {
            showNoGpsDialog(HomeActivity.this);
        }
    }

    /**
     * Pops the whole back stack (a null name with POP_BACK_STACK_INCLUSIVE removes every entry)
     * and hides navFrame. With isLogout, it also reapplies the saved language and reloads the
     * wallet in frame_home.
     */
    public void resetWalletState(boolean isLogout) {
        // reset wallet state
        if (fragmentManager != null) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            navFrame.setVisibility(View.GONE);
        }

        if (isLogout) {
            // reset language
            SharedPreferences preferences = null;
            try {
                MasterKey masterKey = new MasterKey.Builder(this).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
                // The encrypted store is opened with an AES256_GCM master key; if creating it
                // throws, preferences stays null and the language read below uses its default
                // instead.
                preferences = EncryptedSharedPreferences.create(this, AppConstants.WAKANDA_PREFERENCE, masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                preferences.edit().apply();
            } catch (GeneralSecurityException | IOException e) {
                LogMessage.e(e);
            }
            String languageCode = preferences != null ? preferences.getString("selected_language", "") : "";
            locale = new Locale(languageCode);
            Resources resources = getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            configuration.locale = locale;
            // Pushes the locale into this activity's resources, so later getString calls,
            // including those made by fragments created afterwards, resolve in the saved language.
            resources.updateConfiguration(configuration, displayMetrics);

            SharedPreferences.Editor editor = null;
            try {
                MasterKey masterKey = new MasterKey.Builder(this).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
                SharedPreferences languagePreferences = EncryptedSharedPreferences.create(this,
                        AppConstants.WAKANDA_PREFERENCE, masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                editor = languagePreferences.edit();
                editor.apply();
            } catch (GeneralSecurityException | IOException e) {
                LogMessage.e(e);
            }
            // Writes the same language code back under selected_language with a synchronous
            // commit; if the store could not be opened, nothing is written.
            if (editor != null) {
                editor.putString("selected_language", languageCode);
                editor.commit();
            }

            // Refresh activity
            onConfigurationChanged(configuration);

            showFragment(new WalletMainFragment(), null, R.id.frame_home, true);
        }
    }

    public final void updateChatBadge() {
        // The unread count is stored and tested in one step. For example, 3 unread chats set
        // chatBadgeCount to 3 and show the badge, while 0 hides it.
        if ((chatBadgeCount = DataCleaner.recentChatManager.getUnreadChatCount()) != 0) {
            showChatBadge(true);
        } else {
            showChatBadge(false);
        }
    }

    public void showChatBadge(boolean visible) {
        bottomNavigationView.getMenu();
        // getOrCreateBadge makes the badge on the first call and returns the same one afterwards,
        // so toggling visibility never stacks badges.
        BadgeDrawable chatBadge = bottomNavigationView.getOrCreateBadge(R.id.navigation_chat);
        if (visible) {
            chatBadge.setVisible(true);
        } else {
            chatBadge.setVisible(false);
        }
    }

    /**
     * Rotates the fab from 45 degrees back to 0 over 100 ms, hides the sheet and restores the
     * toolbar stroke. The flag check keeps repeated drawer-slide calls from replaying the
     * animation.
     */
    public final void hideBottomSheet() {
        if (isBottomSheetExpanded) {
            isBottomSheetExpanded = false;
            ObjectAnimator.ofFloat(fab, "rotation", 45.0F, 0.0F).setDuration(100L).start();
            incBottomSheet.setVisibility(View.GONE);
            bottomStroke.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both modes keep SCROLL and EXIT_UNTIL_COLLAPSED. Passing true adds ENTER_ALWAYS, so the
     * toolbar re-enters on any downward scroll. setLayoutParams is needed for the new flags to
     * take effect.
     */
    public final void setToolbarScrollFlags(boolean enterAlways) {
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        if (enterAlways) {
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            collapsingToolbar.setLayoutParams(layoutParams);
        } else {
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            collapsingToolbar.setLayoutParams(layoutParams);
        }
    }

    public void openChatOrSync() {
        // On first login, the contact sync screen opens with is_first set. Otherwise chat opens
        // only when the stored mobile_number matches the user's number.
        if (SharedPreferenceManager.instance.getBooleanFromPreference("is_first_login")) {
            startActivity(new Intent(HomeActivity.this, SynchronizeContactActivity.class)
                    .putExtra("is_first", true));
        } else {
            String prefMobileNumber = new UserRepository(this).getUser().mobileNumber;
            // Plus signs and spaces are stripped before comparing, so a stored "+12 345" becomes
            // "12345". A mismatch opens nothing and shows no message.
            String savedMobileNumber = SharedPreferenceManager.instance.getStringFromPreference("mobile_number")
                    .replace("+", "").replace(" ", "");
            if (savedMobileNumber.equals(prefMobileNumber)) {
                SharedPreferenceManager.instance.storeBooleanInPreference("is_profile_logged", true);
                startActivity(new Intent(HomeActivity.this, DashboardActivity.class));
            }
        }
    }

    public void openInviteFragment() {
        openFragment(new ContactSearchFragment());
    }

    /**
     * Opens SettingsActivity with upgrade_account set, the same launch that postLocationEvent
     * performs for a pendingScreen of HomeActivity.
     */
    public void openUpgradeAccount() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("upgrade_account", true);
        launchActivity(this, SettingsActivity.class, bundle, "upgrade_account", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The overlay fragment in frame_container gets the result first, then request code 3232 is
        // handled here.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case 3232:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // location settings were enabled by the user
                        requestLocationPermission(pendingScreen);
                        break;
                    case Activity.RESULT_CANCELED:
                        showNoGpsDialog(HomeActivity.this);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (openedFromPost) {
            finish();
        } else if (isGuestMode) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
            if (fragment instanceof TodayPostDetailsFragment) {
                TodayPostDetailsFragment detailsFragment = (TodayPostDetailsFragment) fragment;
                if (detailsFragment.jwPlayerView.getFullscreen())
                    detailsFragment.jwPlayerView.setFullscreen(false, true);
            } else if (fragment instanceof DiscoverViewPostFragment) {
                DiscoverViewPostFragment viewPostFragment = (DiscoverViewPostFragment) fragment;
                if (viewPostFragment.playerView.getFullscreen())
                    viewPostFragment.playerView.setFullscreen(false, true);
            } else if (fragment instanceof WritePostFragment) {
                ((WritePostFragment) fragment).handleBack();
            }
        } else if (navFrame != null && navFrame.getVisibility() == View.VISIBLE) {
            // popBackStackImmediate runs synchronously, so the container check right after it
            // already sees the state after the pop and hides navFrame once nothing is left.
            popBackStackOrFinish();
            if (getSupportFragmentManager().findFragmentById(R.id.frame_container) == null)
                navFrame.setVisibility(View.GONE);
        } else if (tabLayout.getSelectedTabPosition() == 0)
            super.onBackPressed();
        else {
            TabLayout.Tab defaultTab = tabLayout.getTabAt(0);

            if (defaultTab != null)
                defaultTab.select();
        }

        if (fragmentManager != null) {
            fragmentManager.getBackStackEntryCount();
        }
    }

    /**
     * Registration in onCreate delivers any stored sticky event at once, so a chat notification
     * posted before this activity existed still refreshes the badge. Removing it stops redelivery
     * on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChatNotifyEvent(ChatNotifyEvent event) {
        ChatNotifyEvent stickyEvent = EventBus.getDefault().getStickyEvent(ChatNotifyEvent.class);
        if (stickyEvent != null) {
            updateChatBadge();
        }
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // reload the wallet if it is currently shown
        if (getSupportFragmentManager().findFragmentById(R.id.frame_home) instanceof WalletMainFragment)
            showFragment(new WalletMainFragment(), null, R.id.frame_home, true);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onConnected(Bundle bundle) {
        requestLastLocation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every @BindView field stays null until this bind runs, so it precedes all view access
        // below.
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(null);
        setSupportActionBar(toolbar);

        fragmentManager = getSupportFragmentManager();

        //for d bottom stroke on toolbar
        bottomStroke.setVisibility(View.VISIBLE);

        userSession = new UserRepository(this);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(false);

        prefManager = new EncryptedPrefs(this);

        NetworkUtils.setKeepScreenOn(true, this);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Marks the session as logged in with a synchronous commit on each creation.
        prefManager.editor.putBoolean("wakanda_logged_in", true);
        prefManager.editor.commit();

        // Register eventBus
        EventBus.getDefault().register(this);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // Every slide, open and state change of the drawer collapses the bottom sheet, so the
        // sheet never stays open behind the drawer.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                collapseBottomSheet(HomeActivity.this);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                collapseBottomSheet(HomeActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                collapseBottomSheet(HomeActivity.this);
            }
        });
        // The hamburger indicator is turned off, so the toggle only tracks drawer state and draws
        // no icon on the toolbar.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.syncState();

        navView = findViewById(R.id.nav_view);
        navView.setNavigationItemSelectedListener(this);
        View headerView = navView.getHeaderView(0);
        avatarImage = headerView.findViewById(R.id.navigation_avatar);
        verifiedBadge = headerView.findViewById(R.id.img_verified_badge);
        upgradeLayout = headerView.findViewById(R.id.btn_nav_upgrade);
        navTitle = headerView.findViewById(R.id.navigation_title);
        navSubTitle = headerView.findViewById(R.id.navigation_subTitle);
        // The header name is set here only when both names are non-empty; onStart and onResume set
        // it again later.
        if (!userSession.getUser().firstName.isEmpty() && !userSession.getUser().lastName.isEmpty())
            navTitle.setText(userSession.getUser().firstName + " " + userSession.getUser().lastName);
        if (userSession.getUser().accountType != null) {
            int accountLevel = userSession.getUser().accountType;
            String levelName;
            // Maps account levels to labels: 1 is Standard, 2 Silver, 3 Gold, and any other value
            // gets an empty label. For example, level 2 shows "Silver" followed by a space and the
            // account string.
            switch (accountLevel) {
                case 1:
                    levelName = "Standard";
                    break;
                case 2:
                    levelName = "Silver";
                    break;
                case 3:
                    levelName = "Gold";
                    break;
                default:
                    levelName = "";
                    break;
            }
            navSubTitle.setText(levelName.concat(" " + getString(R.string.account)));
        }
        // The thumbnail URL is the media prefix plus profileImage. Without one, an avatar is built
        // from the first name.
        if (userSession.getUser().profileImage != null && !userSession.getUser().profileImage.isEmpty())
            Picasso.get().load("https://media.social-app.example/profile_pictures/thumbnail/" + userSession.getUser().profileImage)
                    .placeholder(R.drawable.avatar).error(R.drawable.avatar).into(avatarImage);
        else
            avatarImage.setImageDrawable(AvatarHelper.createAvatar(userSession.getUser().firstName));

        // Tapping the avatar opens SettingsActivity with RESET_BUNDLE set to "home" and closes the
        // drawer.
        avatarImage.setOnClickListener(view -> {
            startActivity(new Intent(HomeActivity.this, SettingsActivity.class).putExtra(AppConstants.RESET_BUNDLE, "home"));
            drawerLayout.closeDrawers();
        });

        UserRepository userRepository = new UserRepository(this);

        if (userRepository.getUser() != null && userRepository.getUser().kycStatus != null) {
            if (userRepository.getUser().kycStatus.equals(AppConstants.FIVE) || userRepository.getUser().kycStatus.equals(AppConstants.SIX)) {
                upgradeLayout.setVisibility(View.GONE);
            }
        }

        // Starts the location chain with HomeActivity as pendingScreen, so the upgrade screen
        // opens only after a location has been obtained and routed by postLocationEvent.
        upgradeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestLocationPermission(HomeActivity.class.getSimpleName());
                drawerLayout.closeDrawers();
            }
        });

        // The verified badge shows only when profileVerificationStatus is set and equals
        // AppConstants.COUNT_THREE.
        if (userSession.getUser().profileVerificationStatus != null && userSession.getUser().profileVerificationStatus == AppConstants.COUNT_THREE) {
            verifiedBadge.setVisibility(View.VISIBLE);
        } else {
            verifiedBadge.setVisibility(View.GONE);
        }

        // A launch carrying the all_post bundle opens WritePostFragment with that bundle as its
        // arguments over the pager. openedFromPost is set first so that back finishes the
        // activity.
        if (getIntent().getParcelableExtra("com.dralelix.wakanda.ui.Settings.all_post") != null) {
            openedFromPost = true;
            WritePostFragment writePostFragment = new WritePostFragment();
            Bundle bundle = getIntent().getParcelableExtra("com.dralelix.wakanda.ui.Settings.all_post");
            bundle.putParcelable("com.dralelix.wakanda.ui.Settings.all_post",
                    bundle.getParcelable("com.dralelix.wakanda.ui.Settings.all_post"));
            openFragment(writePostFragment, bundle);
        }

        setSupportActionBar(toolbar);
        // The default title and home icon are hidden because toolbarTitle and txtHeading carry the
        // header text.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        collapsingToolbar.setTitleEnabled(false);

        pagerAdapter = new PageAdapter(getSupportFragmentManager());
        // set up the view pager
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setPagingEnabled(true);

        tabLayout.setupWithViewPager(viewPager);

        // The header starts from the current page, which is 0 on a fresh start. Later changes come
        // through HomePageChangeListener, which can reach this through the static bridge.
        updateHeaderForTab(viewPager.getCurrentItem());
        setToolbarScrollFlags(false);
        viewPager.addOnPageChangeListener(new HomePageChangeListener(this));

        ViewCompat.setOnApplyWindowInsetsListener(viewContainer, new WindowInsetsListener(this));

        // Raises the fab above its siblings so it draws over the pager and overlays.
        fab.bringToFront();

        expandableListView = findViewById(R.id.navigationmenu);
        NavigationView navView = findViewById(R.id.nav_view);
        if (navView != null) {
            // This listener replaces the one set earlier in onCreate. A tap marks the item checked
            // and closes the drawer before dispatching to onNavigationItemSelected.
            navView.setNavigationItemSelectedListener(
                    menuItem -> {
                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();
                        return onNavigationItemSelected(menuItem);
                    });
        }

        // preparing list data
        menuGroups = new ArrayList<>();
        menuChildren = new HashMap<>();

        // The partner group is added first so that it sits at position 0, which the child click
        // listener and expandGroup(0) rely on.
        if (userSession.getUser().partnerMember) {
            TextCounter partnerTextCounter = new TextCounter();
            partnerTextCounter.text = getString(R.string.affilated_partner);
            partnerTextCounter.count = 1;
            menuGroups.add(partnerTextCounter);
        }

        TextCounter announcementsTextCounter = new TextCounter();
        announcementsTextCounter.text = getString(R.string.announcements);
        announcementsTextCounter.count = 2;
        menuGroups.add(announcementsTextCounter);

        TextCounter aboutTextCounter = new TextCounter();
        aboutTextCounter.text = getString(R.string.about);
        aboutTextCounter.count = 3;
        menuGroups.add(aboutTextCounter);

        TextCounter settingsTextCounter = new TextCounter();
        settingsTextCounter.text = getString(R.string.settings);
        settingsTextCounter.count = 4;
        menuGroups.add(settingsTextCounter);

        TextCounter getHelpTextCounter = new TextCounter();
        getHelpTextCounter.text = getString(R.string.get_help);
        getHelpTextCounter.count = 5;
        menuGroups.add(getHelpTextCounter);

        TextCounter feedbackTextCounter = new TextCounter();
        feedbackTextCounter.text = getString(R.string.give_us_feedback);
        feedbackTextCounter.count = 6;
        menuGroups.add(feedbackTextCounter);

        TextCounter faqTextCounter = new TextCounter();
        faqTextCounter.text = getString(R.string.faq_short);
        faqTextCounter.count = 7;
        menuGroups.add(faqTextCounter);

        // Invite carries code 9 but is listed before logout's code 8; the group click switch uses
        // the code, not the position.
        TextCounter inviteTextCounter = new TextCounter();
        inviteTextCounter.text = getString(R.string.follow_invite);
        inviteTextCounter.count = 9;
        menuGroups.add(inviteTextCounter);

        TextCounter logoutTextCounter = new TextCounter();
        logoutTextCounter.text = getString(R.string.log_out);
        logoutTextCounter.count = 8;
        menuGroups.add(logoutTextCounter);

        if (userSession.getUser().partnerMember) {
            List<Integer> partnersList = new ArrayList<>();
            // resource id of the partner entry
            partnersList.add(R.drawable.vox_partner);

            // The partner group's single child is a drawable resource id, and tapping it opens
            // RalravoActivity through the child click listener.
            menuChildren.put(menuGroups.get(0), partnersList);
        }

        expandableAdapter = new MenuAdapter(this, menuGroups, menuChildren, expandableListView, userSession.getUser().partnerMember);
        expandableListView.setAdapter(expandableAdapter);
        // The bell opens NotificationFragment without animations, on an unnamed back stack entry.
        icBell.setOnClickListener(view -> {
            replaceFragment(new NotificationFragment());
        });
        // Expands the first group. When the user is a partner, this shows the partner child;
        // otherwise the first group is announcements, which has no children.
        expandableListView.expandGroup(0);

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            // Held per listener instance, so the debounce window spans taps on any child of the
            // menu.
            private long lastClickTime = 0;

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long l) {
                // Taps within 1000 ms of the last accepted tap are consumed and ignored. For
                // example, taps at 5000 ms and 5600 ms open one screen, and a third at 6100 ms is
                // accepted.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return true;
                }

                lastClickTime = SystemClock.elapsedRealtime();

                // Only the first group's children reset only_voting before RalravoActivity
                // opens.
                if (groupPosition == 0) {
                    prefManager.editor.putBoolean("only_voting", false);
                    prefManager.editor.commit();
                }

                // Every child tap opens RalravoActivity and closes the drawer, whatever group it
                // belongs to.
                startActivity(new Intent(HomeActivity.this, RalravoActivity.class));
                drawerLayout.closeDrawers();

                return true;
            }
        });

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so tapping a header never expands or
                // collapses its group. Code 1, the partner header, falls to default and does
                // nothing.
                switch (menuGroups.get(groupPosition).count) {
                    case 2:
                        openFragment(new AnnouncementFragment());
                        drawerLayout.closeDrawers();
                        break;
                    case 3:
                        startActivity(new Intent(HomeActivity.this, AboutActivity.class));
                        drawerLayout.closeDrawers();
                        break;
                    case 4:
                        startActivity(new Intent(HomeActivity.this, SettingsActivity.class).putExtra("goto_settings", true));
                        drawerLayout.closeDrawers();
                        break;
                    case 5:
                        openFragment(new HelpFragment());
                        drawerLayout.closeDrawers();
                        break;
                    case 6:
                        openFragment(new FragmentFeedBack());
                        drawerLayout.closeDrawers();
                        break;
                    case 7:
                        replaceFragment(new FaqFragment());
                        drawerLayout.closeDrawers();
                        break;
                    case 8:
                        showLogoutDialog();
                        drawerLayout.closeDrawers();
                        break;
                    case 9:
                        openInviteFragment();
                        drawerLayout.closeDrawers();
                        break;
                    default:
                        break;
                }

                return true;
            }
        });

        SharedPreferences helpPreferences = null;
        try {
            MasterKey masterKey = new MasterKey.Builder(this).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            helpPreferences = EncryptedSharedPreferences.create(this, AppConstants.HELP_PREFERENCE, masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            helpPreferences.edit().apply();
        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
        }
        // The showcase runs when the help flag is unset or when the encrypted store cannot be
        // opened at all.
        if (helpPreferences == null || !helpPreferences.getBoolean("home_help_shown", false)) {
            // walk the user through the main controls on first launch
            TapTargetSequence showcaseSequence = new TapTargetSequence(this);
            // Six targets in the order home, chat, wallet, profile, fab and search. Each is marked
            // non-cancelable, so the user must tap each target to move on.
            TapTarget[] showcaseTargets = new TapTarget[6];

            TapTarget homeTarget = TapTarget.forView(findViewById(R.id.navigation_home),
                    getString(R.string.wakanda_home), getString(R.string.home_help_msg));
            homeTarget.cancelable(false);
            homeTarget.transparentTarget(true);
            homeTarget.dimColor(R.color.black);
            homeTarget.titleTextColor(R.color.wak_white);
            homeTarget.descriptionTextColor(R.color.wak_white);
            homeTarget.outerCircleColor(R.color.wak_blue);
            showcaseTargets[0] = homeTarget;

            TapTarget chatTarget = TapTarget.forView(findViewById(R.id.navigation_chat),
                    getString(R.string.messenger), getString(R.string.chat_help_msg));
            chatTarget.cancelable(false);
            chatTarget.transparentTarget(true);
            chatTarget.dimColor(R.color.black);
            chatTarget.titleTextColor(R.color.wak_white);
            chatTarget.descriptionTextColor(R.color.wak_white);
            chatTarget.outerCircleColor(R.color.wak_blue);
            showcaseTargets[1] = chatTarget;

            TapTarget walletTarget = TapTarget.forView(findViewById(R.id.navigation_wallet),
                    getString(R.string.wallet), getString(R.string.wallet_home_help));
            walletTarget.cancelable(false);
            walletTarget.transparentTarget(true);
            walletTarget.dimColor(R.color.black);
            walletTarget.titleTextColor(R.color.wak_white);
            walletTarget.descriptionTextColor(R.color.wak_white);
            walletTarget.outerCircleColor(R.color.wak_blue);
            showcaseTargets[2] = walletTarget;

            TapTarget profileTarget = TapTarget.forView(findViewById(R.id.navigation_profile),
                    getString(R.string.profile), getString(R.string.profile_home_help_msg));
            profileTarget.cancelable(false);
            profileTarget.transparentTarget(true);
            profileTarget.dimColor(R.color.black);
            profileTarget.titleTextColor(R.color.wak_white);
            profileTarget.descriptionTextColor(R.color.wak_white);
            profileTarget.outerCircleColor(R.color.wak_blue);
            showcaseTargets[3] = profileTarget;

            TapTarget createTarget = TapTarget.forView(findViewById(R.id.fab),
                    getString(R.string.create), getString(R.string.add_home_help_message));
            createTarget.cancelable(false);
            createTarget.transparentTarget(true);
            createTarget.dimColor(R.color.black);
            createTarget.titleTextColor(R.color.wak_white);
            createTarget.descriptionTextColor(R.color.wak_white);
            createTarget.outerCircleColor(R.color.wak_blue);
            showcaseTargets[4] = createTarget;

            TapTarget searchTarget = TapTarget.forView(findViewById(R.id.ic_search),
                    getString(R.string.search), getString(R.string.search_home_help_msg));
            searchTarget.cancelable(false);
            searchTarget.transparentTarget(true);
            searchTarget.dimColor(R.color.black);
            searchTarget.titleTextColor(R.color.wak_white);
            searchTarget.descriptionTextColor(R.color.wak_white);
            searchTarget.outerCircleColor(R.color.wak_blue);
            showcaseTargets[5] = searchTarget;

            showcaseSequence.targets(showcaseTargets);
            // FirstLaunchCallback receives the sequence's progress and end events.
            showcaseSequence.listener(new FirstLaunchCallback(this));
            showcaseSequence.start();

            // The shown flag is written right after the sequence starts rather than when it
            // finishes. As long as the store opens, the walkthrough appears on one launch only,
            // even if it is abandoned.
            SharedPreferences.Editor helpEditor = null;
            try {
                MasterKey masterKey = new MasterKey.Builder(this).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
                SharedPreferences preferences = EncryptedSharedPreferences.create(this, AppConstants.HELP_PREFERENCE, masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                helpEditor = preferences.edit();
                helpEditor.apply();
            } catch (GeneralSecurityException | IOException e) {
                LogMessage.e(e);
            }
            if (helpEditor != null) {
                helpEditor.putBoolean("home_help_shown", true);
                helpEditor.commit();
            }
        } else {
            // Only on launches without the showcase is wakanda_new_user cleared. The flag survives
            // the walkthrough launch and is reset on the next one.
            SharedPreferences homePreferences = null;
            SharedPreferences.Editor homeEditor = null;
            try {
                MasterKey masterKey = new MasterKey.Builder(this).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
                homePreferences = EncryptedSharedPreferences.create(this, AppConstants.WAKANDA_PREFERENCE, masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                homeEditor = homePreferences.edit();
                homeEditor.apply();
            } catch (GeneralSecurityException | IOException e) {
                LogMessage.e(e);
            }
            if (homePreferences != null && homePreferences.getBoolean("wakanda_new_user", false)) {
                homeEditor.putBoolean("wakanda_new_user", false);
                homeEditor.commit();
            }
        }

        // Every push or pop of the back stack re-reads the unread count, so the chat badge catches
        // up after returning from overlays.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                refreshChatBadge(HomeActivity.this);
            }
        });

        textVersionName.setText("v1.0.14");

        // Routes bottom tabs to the same handlers as the @OnClick methods. Returning true lets the
        // tapped item show as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_chat:
                        setOnChatClick();
                        break;
                    case R.id.navigation_home:
                        setOnHomeClick();
                        break;
                    case R.id.navigation_profile:
                        setOnClickProfile();
                        break;
                    case R.id.navigation_wallet:
                        setOnWalletClick();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // These values are written to SharedPreferenceManager on every creation, so readers of
        // BASE_SERVER_URL and SKEY find them once home has started.
        SharedPreferenceManager.instance.storeStringInPreference("BASE_SERVER_URL", "https://api.social-app.example/api/");
        SharedPreferenceManager.instance.storeStringInPreference("SKEY", AppConstants.HEX_TOKEN);

        //Firebase remote config to get app version.
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // With a minimum fetch interval of 3600 s, fetchAndActivate reaches the network at most
        // once an hour and otherwise activates cached values. The listeners are bound to this
        // activity, so they are dropped when it stops.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new AppUpdateCheckListener(this, mFirebaseRemoteConfig))
                .addOnFailureListener(this, new ErrorLogger(this));
    }

    @Override
    public void onDestroy() {
        // Releases what onCreate and the location chain set up: the EventBus registration, any
        // fallback location updates, and the location client.
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if ((fusedLocationClient != null) && (locationCallback != null)) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }

        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        latitude = "" + location.getLatitude();
        longitude = "" + location.getLongitude();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_about:
                openFragment(new HelpFragment());
                break;
            case R.id.nav_announcements:
                openFragment(new AnnouncementFragment());
                break;
            case R.id.nav_feedback:
                openFragment(new FragmentFeedBack());
                break;
            case R.id.nav_get_help:
                openFragment(new HelpFragment());
                break;
            case R.id.nav_logout:
                showLogoutDialog();
                break;
            case R.id.nav_saved_post:
                openFragment(new DiscoverViewPostFragment());
                break;
            case R.id.nav_settings:
                startActivity(new Intent(this, SettingsActivity.class).putExtra(AppConstants.RESET_BUNDLE, "home"));
                break;
            case R.id.nav_ralravo:
                prefManager.editor.putBoolean("only_voting", false);
                prefManager.editor.commit();
                startActivity(new Intent(this, RalravoActivity.class));
                break;
            default:
                break;
        }
        // The drawer closes after every item, including ids the switch ignores.
        drawerLayout.closeDrawer(GravityCompat.START);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Fragment fragment = null;
                if (fragment != null) {
                    openFragment(fragment);
                }
            }
        }, 300L);
        return true;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNotifyRefreshEvent(ThreadMarker event) {
        ThreadMarker stickyEvent = EventBus.getDefault().getStickyEvent(ThreadMarker.class);
        updateNotificationIcon();
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    @Override
    public void onPause() {
        SharedPreferences.Editor editor = null;
        try {
            MasterKey masterKey = new MasterKey.Builder(this).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            editor = EncryptedSharedPreferences.create(this, AppConstants.WAKANDA_PREFERENCE, masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM).edit();
            editor.apply();
        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
        }
        if (editor != null) {
            editor.putLong("wakanda_logged_outtime", System.currentTimeMillis());
            editor.commit();
        }
        super.onPause();
    }

    @Override
    public void onProviderDisabled(String provider) {
        dismissLoadingDialog();
    }

    @Override
    public void onProviderEnabled(String provider) {
        dismissLoadingDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to every fragment the support manager holds, pager pages included,
        // so each fragment must ignore request codes it did not issue.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (userSession == null)
            userSession = new UserRepository(this);

        if (userSession.getUser() != null) {
            String firstName = userSession.getUser().firstName != null ? userSession.getUser().firstName : "";
            String lastName = userSession.getUser().lastName != null ? userSession.getUser().lastName : "";
            navTitle.setText(firstName.concat(" " + lastName));
            if (userSession.getUser().profileImage != null && !userSession.getUser().profileImage.isEmpty())
                Picasso.get().load("https://media.social-app.example/profile_pictures/thumbnail/" + userSession.getUser().profileImage)
                        .placeholder(R.drawable.avatar).error(R.drawable.avatar).into(avatarImage);
        }

        updateNotificationIcon();
        updateChatBadge();
    }

    @Override
    public void onStart() {
        super.onStart();

        LocationInfo user = userSession.getUser();

        if (user != null) {
            navTitle.setText(user.firstName + " " + user.lastName);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        dismissLoadingDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdatePostEvent(UpdatePostEvent event) {
        UpdatePostEvent stickyEvent = EventBus.getDefault().getStickyEvent(UpdatePostEvent.class);
        if (stickyEvent != null) {
            dismissLoadingDialog();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TodayFragment && fragment.isAdded()) {
                    ((TodayFragment) fragment).setupPostList();
                }
            }
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }

    public void popBackStackOrFinish() {
        // With 2 or more entries, the top entry is popped at once. With 1 or 0 entries, the
        // default back runs, which pops the last entry or finishes the activity.
        int count = fragmentManager.getBackStackEntryCount();

        if (count > 1)
            fragmentManager.popBackStackImmediate();
        else
            super.onBackPressed();
    }

    /**
     * Returns silently when neither location permission is held. Otherwise it needs
     * googleApiClient to have been built by startLocationUpdates: if the client is not connected,
     * it connects, and onConnected calls back into this method.
     */
    public final void requestLastLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (googleApiClient.isConnected()) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

            fusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {

                    if (location != null) {
                        // A cached fix exists, so the loading dialog is closed and the coordinates
                        // are reverse-geocoded with a single requested result.
                        dismissLoadingDialog();

                        double lat = location.getLatitude();
                        double lng = location.getLongitude();

                        Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());
                        List<Address> addresses;
                        try {
                            addresses = gcd.getFromLocation(lat, lng, 1);

                            // With no address, or a null country code, nothing is saved or posted
                            // and the client stays connected.
                            if (addresses.size() != 0) {
                                Address address = addresses.get(0);
                                address.getAddressLine(0);
                                latitude = "" + lat;
                                longitude = "" + lng;
                                countryCode = address.getCountryCode();
                                if (latitude != null && longitude != null && countryCode != null) {
                                    Location2 newLocation = new Location2();
                                    newLocation.latitude = latitude;
                                    newLocation.longitude = longitude;
                                    // The resolved country code and the coordinates are saved on
                                    // the user record before the event goes out, so subscribers
                                    // reading the repository already see them.
                                    newLocation.countryCode = NetworkUtils.resolveCountryCode(HomeActivity.this, countryCode);
                                    userSession = new UserRepository(HomeActivity.this);
                                    LocationInfo user = userSession.getUser();
                                    user.countryCode = newLocation.countryCode;
                                    user.latitude = newLocation.latitude;
                                    user.longitude = newLocation.longitude;
                                    userSession.updateUser(user);
                                    postLocationEvent(newLocation);

                                    // After one successful publish, fallback updates stop and the
                                    // client disconnects, so each startLocationUpdates call yields
                                    // at most one routed location.
                                    if (fusedLocationClient != null && locationCallback != null) {
                                        fusedLocationClient.removeLocationUpdates(locationCallback);
                                    }
                                    if (googleApiClient != null && googleApiClient.isConnected()) {
                                        googleApiClient.disconnect();
                                    }
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // no cached location yet, ask for fresh updates
                        refreshLocationFallback(HomeActivity.this);
                    }
                }
            });
        } else {
            googleApiClient.connect();
        }
    }

    public final void showLogoutDialog() {
        // The dialog cannot be dismissed by back or by an outside touch, so the user must choose
        // confirm or cancel. The transparent window background lets the layout's own shape show.
        final Dialog logoutDialog = new Dialog(this);
        logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        logoutDialog.setCancelable(false);
        logoutDialog.setContentView(R.layout.logout_dialog);

        Objects.requireNonNull(logoutDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtLogout = logoutDialog.findViewById(R.id.ll_confirm);
        TextView confirmCancel = logoutDialog.findViewById(R.id.ll_Cancel);

        txtLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout is started before the dialog is dismissed; logoutUser itself shows the
                // loading dialog or the offline toast.
                logoutUser(HomeActivity.this);
                logoutDialog.dismiss();
            }
        });

        confirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutDialog.dismiss();
            }
        });
        logoutDialog.show();
    }

    public final void updateNotificationIcon() {
        // Reads a fresh repository so that flags written elsewhere are reflected. With no user
        // stored, the icon is left as it is.
        UserRepository userSession = new UserRepository(this);
        if (userSession.getUser() != null) {
            if (userSession.getUser().unreadNotifications)
                icBell.setImageDrawable(getDrawable(R.drawable.ic_bell));
            else
                icBell.setImageDrawable(getDrawable(R.drawable.ic_bell_no_notify));
        }
    }

    @OnClick
    public void setOnChatClick() {
        NetworkUtils.animateClick(linearChat);

        resetWalletState(false);

        hideBottomSheet();

        if (NetworkUtils.isConnected(this))
            openChatOrSync();
        else
            showShortErrorToast(getString(R.string.check_internet));
    }

    @OnClick
    public void setOnClickProfile() {
        NetworkUtils.animateClick(linearProfile);
        startActivity(new Intent(HomeActivity.this, SettingsActivity.class).putExtra(AppConstants.RESET_BUNDLE, "home"));
    }

    @OnClick
    public void setOnHomeClick() {
        // Make default tab active
        TabLayout.Tab defaultTab = tabLayout.getTabAt(0);

        if (defaultTab != null)
            defaultTab.select();

        NetworkUtils.animateClick(linearHome);
        hideBottomSheet();
        resetWalletState(false);

        navFrame.setVisibility(View.GONE);
        navFrameHome.setVisibility(View.GONE);
    }

    @OnClick
    public void setOnWalletClick() {
        NetworkUtils.animateClick(linearWallet);
        resetWalletState(false);

        hideBottomSheet();

        SharedPreferences helpPreferences = null;
        try {
            MasterKey masterKey = new MasterKey.Builder(this).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            helpPreferences = EncryptedSharedPreferences.create(this, AppConstants.HELP_PREFERENCE, masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            helpPreferences.edit().apply();
        } catch (GeneralSecurityException | IOException e) {
            LogMessage.e(e);
        }
        if (helpPreferences == null || !helpPreferences.getBoolean(AppConstants.WALLET_HELP_SHOWN, false)) {
            openFragment(new WalletIntroFragment());
        } else {
            showFragment(new WalletMainFragment(), null, R.id.frame_home, true);
        }
    }

    @Override
    public void lockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        icMenu.setEnabled(false);
    }

    @Override
    public void unlockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        icMenu.setEnabled(true);
    }

    /** Cancel button of the optional-update dialog. */
    public static void onUpdateCancelClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Static bridge for listener objects such as HomePageChangeListener to update the header for a
     * page position.
     */
    public static void updateHeaderForTab(HomeActivity homeActivity, int position) {
        homeActivity.updateHeaderForTab(position);
    }

    public static void refreshLocationFallback(HomeActivity homeActivity) {
        // Needs fusedLocationClient to exist; here it is called only from requestLastLocation's
        // success callback, after that client was created. Updates target 10 s intervals and
        // arrive no faster than every 5 s.
        homeActivity.locationCallback = new LocationUpdateCallback(homeActivity);
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        if (ContextCompat.checkSelfPermission(homeActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(homeActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // A null looper delivers the callbacks on the calling thread's looper, here the main
            // thread. Updates keep running until a fix is published or the activity is destroyed.
            homeActivity.fusedLocationClient.requestLocationUpdates(locationRequest, homeActivity.locationCallback, null);
        }
    }

    /**
     * Header per page: 0 shows the today heading and the logo, 1 the discover title, 2 the one2one
     * title, and 3 the eshop title. All four hide the header options, and other positions leave
     * the header unchanged.
     */
    public final void updateHeaderForTab(int position) {
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    if (position == 3) {
                        reHeaderOptions.setVisibility(View.GONE);
                        toolbarTitle.setText(getText(R.string.explore_eshop));
                        txtHeading.setText(getText(R.string.explore_eshop));
                        wak_logo.setVisibility(View.GONE);
                    }
                } else {
                    reHeaderOptions.setVisibility(View.GONE);
                    toolbarTitle.setText(getText(R.string.explore_one2one));
                    txtHeading.setText(getText(R.string.explore_one2one));
                    wak_logo.setVisibility(View.GONE);
                }
            } else {
                reHeaderOptions.setVisibility(View.GONE);
                toolbarTitle.setText(getText(R.string.today_dis));
                txtHeading.setText(getText(R.string.today_dis));
                wak_logo.setVisibility(View.GONE);
            }
        } else {
            reHeaderOptions.setVisibility(View.GONE);
            toolbarTitle.setText(getText(R.string.today_on_wakanda_heading));
            // Page 0 is the only page whose toolbar title and heading use different strings.
            txtHeading.setText(getResources().getText(R.string.today_on_wakanda));
            wak_logo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog(this);
    }

    /**
     * Shows the overlay and replaces frame_container. A fragment not yet added has a null tag, so
     * the back stack entry is unnamed. Custom animations apply only to operations added after
     * them, which is why they come before replace.
     */
    public void openFragment(Fragment fragment) {
        navFrame.setVisibility(View.VISIBLE);
        // commit, unlike showFragment's commitAllowingStateLoss, throws if called after the
        // activity has saved its state.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(fragment.getTag());
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.replace(R.id.frame_container, fragment);
        transaction.commit();
    }

    public final void postLocationEvent(Location2 location) {
        // Pass location to the screen that asked for it
        if (pendingScreen.equals(MyWalletFragment.class.getSimpleName())) {
            LocationEvent event = new LocationEvent();
            event.location = location;
            // Sticky: the wallet reads it back with getStickyEvent and then removes it.
            EventBus.getDefault().postSticky(event);
        } else if (pendingScreen.equals(TodayFragment.class.getSimpleName())) {
            LocationSnapshot snapshot = new LocationSnapshot();
            snapshot.location = location;
            // Sticky: the today feed reads it back with getStickyEvent and then removes it.
            EventBus.getDefault().postSticky(snapshot);
        } else if (pendingScreen.equals(DiscoverFeedFragment.class.getSimpleName())) {
            LocationUpdate update = new LocationUpdate();
            update.location = location;
            // A plain post reaches only subscribers registered at this moment; if the discover
            // feed is not registered, this location is lost.
            EventBus.getDefault().post(update);
        } else if (pendingScreen.equals(DiscoverViewPostFragment.class.getSimpleName())
                || pendingScreen.equals(TodayPostDetailsFragment.class.getSimpleName())) {
            LocationState state = new LocationState();
            state.location = location;
            // Sticky: the post screens read it back with getStickyEvent and then remove it.
            EventBus.getDefault().postSticky(state);
        } else if (pendingScreen.equals(HomeActivity.class.getSimpleName())) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("upgrade_account", true);
            launchActivity(this, SettingsActivity.class, bundle, "upgrade_account", false);
        }
    }

    public void openFragment(Fragment fragment, Bundle bundle) {
        // Same as the one-argument openFragment, but attaches the bundle as arguments first when
        // it is non-null.
        navFrame.setVisibility(View.VISIBLE);
        if (bundle != null)
            fragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(fragment.getTag());
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.replace(R.id.frame_container, fragment);
        transaction.commit();
    }

    /**
     * Okay starts the location-settings check and closes the dialog; cancel clears the overlays
     * through resetWalletState and closes the dialog. The dialog can also be dismissed by back,
     * which runs neither action.
     */
    public void showNoGpsDialog(Context context) {
        final Dialog noGpsDialog = new Dialog(context, R.style.ThemeDialogCustom);
        noGpsDialog.setContentView(R.layout.dialog_no_gps);
        noGpsDialog.setCancelable(true);

        final TextView okay = (CustomFontTextView) noGpsDialog.findViewById(R.id.txt_okay);
        final TextView cancel = (CustomFontTextView) noGpsDialog.findViewById(R.id.txt_cancel);

        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkLocationSettings(HomeActivity.this, HomeActivity.this);
                noGpsDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetWalletState(false);
                noGpsDialog.dismiss();
            }
        });

        noGpsDialog.show();
    }

    public static void checkLocationSettings(HomeActivity homeActivity, Context context) {
        // Uses its own client rather than the googleApiClient field. setAlwaysShow(true) asks for
        // the settings prompt without a never option, and LocationSettingsCallback receives the
        // outcome.
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
                .setResultCallback(new LocationSettingsCallback(homeActivity));
    }

    public void showFragment(Fragment fragment, Bundle bundle, int container, boolean addToBackStack) {
        // Makes visible whichever overlay frame holds the target container: navFrameHome for
        // frame_home, navFrame for any other container.
        if (container == R.id.frame_home) {
            navFrameHome.setVisibility(View.VISIBLE);
        } else {
            navFrame.setVisibility(View.VISIBLE);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (bundle != null)
            fragment.setArguments(bundle);

        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.replace(container, fragment);

        // Back stack registration is optional here, so a call with false replaces the container
        // with no way to go back to the previous fragment.
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getTag());
        }

        // commitAllowingStateLoss lets this run even after state has been saved, as happens when
        // it is called from onConfigurationChanged or from a dialog; the change may then be lost
        // on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Like openFragment but without fade animations, always using an unnamed back stack entry.
     */
    public void replaceFragment(Fragment fragment) {
        navFrame.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.frame_container, fragment);
        transaction.commit();
    }

    public void replaceFragment(Fragment fragment, Bundle bundle) {
        navFrame.setVisibility(View.VISIBLE);
        if (bundle != null)
            fragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(fragment.getTag());
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.replace(R.id.frame_container, fragment);
        transaction.commit();
    }

    /**
     * When offline, it shows the check_internet toast. When online, it uploads the image as a
     * multipart form with post_id and a PNG image part. On success the chat share receives the
     * media URL of the returned name, and any other outcome shows the generic error toast.
     */
    public void sharePostImage(Context context, String imagePath, final MyAllPost post) {
        UserRepository userRepository = new UserRepository(context);
        if (NetworkUtils.isConnected(context)) {
            showLoadingDialog(this);
            File file = new File(imagePath);
            String token = AppConstants.TOKEN_PREFIX.concat(userRepository.getAccessToken());
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            builder.addFormDataPart("post_id", String.valueOf(post.id));
            builder.addFormDataPart("image", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
            MultipartBody body = builder.build();
            NetworkUtils.getClient("https://api.social-app.example/api/").create(ApiService.class)
                    .uploadPostImage(token, body).enqueue(new Callback<ImageUploadResponse>() {
                @Override
                public void onFailure(Call<ImageUploadResponse> call, Throwable t) {
                    dismissLoadingDialog();
                    showShortErrorToast(getString(R.string.something_went_wrong));
                }

                @Override
                public void onResponse(Call<ImageUploadResponse> call, Response<ImageUploadResponse> response) {
                    dismissLoadingDialog();
                    // Both callbacks dismiss the loading dialog first, so it closes whether the
                    // upload succeeds, fails or returns an empty body.
                    if (response.isSuccessful()) {
                        ImageUploadResponse uploadResponse = response.body();
                        if (uploadResponse != null) {
                            String imageUrl = "https://media.social-app.example/post_img/"
                                    .concat(uploadResponse.responseBody.image);
                            sharePostToChat(String.valueOf(post.id), imageUrl, post.userMobile, post.userName);
                            return;
                        }
                    }
                    showShortErrorToast(getString(R.string.something_went_wrong));
                }
            });
        } else {
            showShortErrorToast(getString(R.string.check_internet));
        }
    }

    public void openChatWithPost(MyAllPost post, String imagePath) {
        // On first login, contact sync opens with POST_REQUEST. Otherwise chat opens with the post
        // author's jid and the local image path, flagged by SEND_FRIEND_POST_CHAT.
        if (SharedPreferenceManager.instance.getBooleanFromPreference("is_first_login")) {
            Intent intent = new Intent(this, SynchronizeContactActivity.class);
            intent.putExtra("POST_REQUEST", true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("jid", Utils.getJidFromUser(post.userMobile, this));
            intent.putExtra("chat_type", "chat");
            intent.putExtra("SEND_FRIEND_POST_CHAT", true);
            intent.putExtra("POST_IMAGE_PATH", imagePath);
            startActivity(intent);
        }
    }

    public void sharePostToChat(String postId, String postUrl, String userMobile, String userName) {
        boolean isFirstLogin = SharedPreferenceManager.instance.getBooleanFromPreference("is_first_login");
        // The roster lookup runs before the branch. First login goes to contact sync, a known
        // contact opens the chat directly, and an unknown one is fetched first.
        Roster roster = DataCleaner.rosterRepository.getRosterByJid(Utils.getJidFromUser(userMobile, this));
        if (isFirstLogin) {
            Intent intent = new Intent(this, SynchronizeContactActivity.class);
            intent.putExtra("POST_REQUEST", true);
            startActivity(intent);
        } else if (roster != null) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("jid", roster.getJid());
            intent.putExtra("chat_type", "chat");
            intent.putExtra("fromGroup", false);
            intent.putExtra("POST_REQUEST", true);
            intent.putExtra("POST_ID", postId);
            intent.putExtra("POST_URL", postUrl);
            startActivity(intent);
        } else {
            // unknown contact: fetch its vcard first, then open the chat
            showLoadingDialog(this);
            // The unknown contact is announced by name, then ChatService is asked for its vcard. A
            // failure there is only logged and the chat still opens.
            UnknownContactHelper.sendNamedUnknownContactChat(Utils.getJidFromUser(userMobile, this), userName);
            String jidFromUser = Utils.getJidFromUser(userMobile, this);
            try {
                Intent intent = new Intent(MisaRelApplication.getInstance().getBaseContext(), ChatService.class);
                intent.putExtra("roster_jid", jidFromUser);
                intent.setAction("com.contus.unknown_vcard");
                ChatOperationRequestHandler.sendChatServiceRequest(MisaRelApplication.getInstance().getBaseContext(), intent);
            } catch (Exception e) {
                LogMessage.e("Contus Fly", e);
            }
            final Intent chatIntent = new Intent(this, ChatActivity.class);
            chatIntent.putExtra("jid", Utils.getJidFromUser(userMobile, this));
            chatIntent.putExtra("chat_type", "chat");
            chatIntent.putExtra("fromGroup", false);
            chatIntent.putExtra("POST_REQUEST", true);
            chatIntent.putExtra("POST_ID", postId);
            chatIntent.putExtra("POST_URL", postUrl);
            // The chat opens after a fixed 2000 ms delay with the loading dialog shown; the wait
            // is not tied to the vcard request finishing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                    startActivity(chatIntent);
                }
            }, 2000L);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    /**
     * Connection failures and suspensions are ignored, so the location chain simply stops with no
     * message to the user.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Four fixed pages: today feed, discover feed, one2one and eshop, with matching titles.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed, and getItem runs
     * only for pages the fragment manager does not already hold.
     */
    public class PageAdapter extends FragmentPagerAdapter {
        public PageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.today);
                case 1:
                    return getResources().getString(R.string.today_dis);
                case 2:
                    return getResources().getString(R.string.one2one);
                case 3:
                    return getResources().getString(R.string.explore_eshop);
                default:
                    return "";
            }
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new TodayFeedFragment();
                case 1:
                    return new DiscoverFeedFragment();
                case 2:
                    return new One2OneFragment();
                case 3:
                    return new EShopFragment();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // The fixed count of 4 keeps positions within 0 to 3, so the default cases that return
            // an empty title and a null fragment are never used.
            return 4;
        }
    }
}
