/*
 * Process-wide startup. onCreate builds the dependency graph from the SDK component that the base
 * application supplies, and installs a class-to-injector table that androidInjector hands to
 * Android components. It then starts Firebase, fills the base class's static class slots, shuts
 * off logging, and builds the shared HTTP client and image loader. Order matters: the SDK
 * component exists only after super.onCreate, and the injector, client and Picasso fields stay
 * null until onCreate has run, so anything reading them must run after application startup.
 */
package app.chat;

import android.app.Application;

import com.misarel.MyFirebaseMessagingService;
import com.misarel.activities.BiometricActivity;
import com.misarel.activities.GroupInfoActivity;
import com.misarel.activities.ImageViewActivity;
import com.misarel.activities.SettingsActivity;
import com.misarel.activities.StartActivity;
import com.misarel.activities.StartupActivity;
import com.misarel.activities.SynchronizeContactActivity;
import com.misarel.call.WebRtcCallService;
import com.misarel.dashboard.DashboardActivity;
import com.misarel.newchat.ChatActivity;
import com.misarel.pinmodule.PinActivity;
import com.misarel.pinmodule.PinSetting;
import com.misarel.profile.ProfileStartActivityImpl;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.RequestTokenInterceptor;
import com.talvotra.utils.TokenAuthenticator;
import com.google.firebase.FirebaseApp;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import app.base.MisaRelApplication;
import app.di.module.AppProvider;
import app.chat.dispatch.ErrorLogger;
import app.chat.constants.ListConstants;
import app.chat.dashboard.DashboardFragment;
import app.calllog.CallLogsFragment;
import app.chatrequest.PendingReqFragment;
import app.dashboard.chats.RecentMsgFragment;
import app.contacts.ui.ContactsFragment;
import app.di.component.ApplicationComponent;
import app.di.modules.ApplicationModule;
import app.di.modules.DatabaseModule;
import app.chat2.AttachmentPreviewFragment;
import app.settings.BottomSheetOtpFragment;
import app.settings.ChatSettingsFragment;
import app.settings.MyProfileFragment;
import app.settings.SettingsFragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.HasAndroidInjector;
import dagger.internal.DaggerCollections;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogManager;

import okhttp3.OkHttpClient;

import timber.log.Timber;

import org.jitsi.meet.sdk.log.JitsiMeetDefaultLogHandler;
import org.jitsi.meet.sdk.log.JitsiMeetLogger;

public class MainApplication extends MisaRelApplication implements HasAndroidInjector {
    public static final String TAG = MainApplication.class.getSimpleName();
    /**
     * Set once in onCreate; androidInjector() returns it, so injection requested before onCreate
     * finishes gets null.
     */
    public DispatchingAndroidInjector<Object> androidInjector;
    public OkHttpClient okHttpClient;

    @Override
    public AndroidInjector<Object> androidInjector() {
        return this.androidInjector;
    }

    @Override
    public void onCreate() {
        // Held until the root logger is configured below.
        Level level = Level.OFF;
        LogMessage.i(TAG, "START Application onCreate");
        // super.onCreate runs first because the SDK component read next comes from MisaRelApplication.
        // A null component aborts startup.
        super.onCreate();
        AppProvider sdkComponent = MisaRelApplication.Companion.getSdkComponent();
        if (sdkComponent == null) {
            throw new NullPointerException();
        }
        // Dagger's builder checks, which throw if either argument is null, run before the
        // component is constructed.
        Preconditions.checkBuilderRequirement(this, Application.class);
        Preconditions.checkBuilderRequirement(sdkComponent, AppProvider.class);
        ApplicationComponent component = new ApplicationComponent(new DatabaseModule(), new ApplicationModule(), sdkComponent, this);
        // Sized for the 22 entries put below. The LinkedHashMap keeps insertion order. Each key is
        // the class an Android component is injected as, and each value is the component's
        // provider of the injector factory for that class.
        HashMap injectorProviders = DaggerCollections.newLinkedHashMapWithExpectedSize(22);
        injectorProviders.put(ChatActivity.class, component.chatMembersInjectorFactoryProvider);
        injectorProviders.put(AttachmentPreviewFragment.class, component.cacheMembersInjectorFactoryProvider);
        injectorProviders.put(DashboardActivity.class, component.chatActivityInjectorProvider);
        injectorProviders.put(StartupActivity.class, component.profileInjectorProvider);
        injectorProviders.put(ImageViewActivity.class, component.groupInfoInjectorProvider);
        injectorProviders.put(GroupInfoActivity.class, component.imageViewInjectorProvider);
        injectorProviders.put(ProfileStartActivityImpl.class, component.settingsInjectorProvider);
        injectorProviders.put(PinActivity.class, component.stateInjectorProvider);
        injectorProviders.put(PinSetting.class, component.viewInjectorProvider);
        injectorProviders.put(SynchronizeContactActivity.class, component.viewMembersInjectorProvider);
        injectorProviders.put(StartActivity.class, component.cacheInjectorProvider);
        injectorProviders.put(DashboardFragment.class, component.configInjectorProvider);
        injectorProviders.put(MyFirebaseMessagingService.class, component.settingsMembersProvider);
        injectorProviders.put(WebRtcCallService.class, component.pinSettingInjectorProvider);
        injectorProviders.put(RecentMsgFragment.class, component.messagingInjectorProvider);
        injectorProviders.put(CallLogsFragment.class, component.sessionInjectorProvider);
        injectorProviders.put(ContactsFragment.class, component.groupInjectorProvider);
        injectorProviders.put(SettingsFragment.class, component.startInjectorProvider);
        injectorProviders.put(ChatSettingsFragment.class, component.dashboardInjectorProvider);
        injectorProviders.put(MyProfileFragment.class, component.pinActivityInjectorProvider);
        injectorProviders.put(BottomSheetOtpFragment.class, component.sessionMembersProvider);
        injectorProviders.put(PendingReqFragment.class, component.startupInjectorProvider);
        // With 22 entries the map is never empty, so the unmodifiable wrapper is always used; the
        // second map leaves no injectors registered by string key.
        Map classProviders = injectorProviders.size() != 0 ? Collections.unmodifiableMap(injectorProviders) : Collections.emptyMap();
        Map emptyProviders = Collections.emptyMap();
        // Injection looks a component's class up in this table, so injecting a class that is not
        // listed fails.
        this.androidInjector = DispatchingAndroidInjector_Factory.newInstance(classProviders, emptyProviders);
        // Initialises the default Firebase app with this application context.
        FirebaseApp.initializeApp(this);
        // Static class slots on MisaRelApplication, reassigned on every process start.
        MisaRelApplication.chatMainActivity = WebRtcCallService.class;
        MisaRelApplication.dashboardActivity = StartActivity.class;
        MisaRelApplication.pinActivity = PinActivity.class;
        MisaRelApplication.biometricActivity = BiometricActivity.class;
        MisaRelApplication.manageStorageActivity = SettingsActivity.class;
        // Debug output is off in the internal loggers. The root java.util.logging logger is then
        // set to Level.OFF, silencing every logger that inherits its level.
        LogMessage.enableDebugLogging(false);
        ErrorLogger.debugMode = false;
        ListConstants listConstants = ListConstants.NONE;
        // The empty name selects the root logger.
        java.util.logging.Logger logger = LogManager.getLogManager().getLogger("");
        logger.setLevel(level);
        JitsiMeetLogger.addHandler(new JitsiMeetDefaultLogHandler());
        // Uproots every tree planted so far, including any planted during super.onCreate, so
        // Timber calls print nothing unless a tree is planted later.
        for (Timber.Tree tree : Timber.forest()) {
            Timber.uproot(tree);
        }
        LogMessage.i(TAG, "END Application onCreate");
        // Every request through this client passes RequestTokenInterceptor, and 401 or 407
        // challenges are handed to TokenAuthenticator.
        okHttpClient = new OkHttpClient.Builder().addInterceptor(new RequestTokenInterceptor()).authenticator(new TokenAuthenticator()).build();
        // Picasso downloads through the same client, so image requests carry the same interceptor
        // and authenticator.
        picasso = new Picasso.Builder(this).downloader(new OkHttp3Downloader(okHttpClient)).build();
    }

    /**
     * Static and null until onCreate assigns it; code outside this class reaches the image loader
     * through this field.
     */
    public static Picasso picasso;
}
