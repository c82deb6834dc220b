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
import com.talvotra.utils.Logger;
import com.talvotra.utils.RequestTokenInterceptor;
import com.talvotra.utils.TokenAuthenticator;
import com.google.firebase.FirebaseApp;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import app.base.SdkApplication;
import app.base.di.component.SdkComponent;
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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogManager;

import okhttp3.OkHttpClient;

import org.jitsi.meet.sdk.log.JitsiMeetDefaultLogHandler;
import org.jitsi.meet.sdk.log.JitsiMeetLogger;

/**
 * Application entry point. onCreate builds the dependency graph, the injector map, and the shared
 * HTTP and image clients.
 */
public class MainApplication extends SdkApplication implements v.a.c {
    public static final String TAG = MainApplication.class.getSimpleName();
    public v.a.b<Object> androidInjector;
    public OkHttpClient okHttpClient;

    /**
     * Returns null until onCreate has run.
     */
    @Override // v.a.c
    public v.a.a<Object> a() {
        return this.androidInjector;
    }

    @Override // app.base.SdkApplication, android.app.Application
    public void onCreate() {
        Level level = Level.OFF;
        LogMessage.i(TAG, "START Application onCreate");
        // super.onCreate runs first because the SDK component read next comes from SdkApplication.
        // A null component aborts startup.
        super.onCreate();
        SdkComponent sdkComponent = SdkApplication.sdkComponent;
        if (sdkComponent == null) {
            throw new NullPointerException();
        }
        f.z.a.x_2.a(this, Application.class);
        f.z.a.x_2.a(sdkComponent, SdkComponent.class);
        ApplicationComponent component = new ApplicationComponent(new ApplicationModule(), new DatabaseModule(), sdkComponent, this);
        HashMap injectorProviders = f.z.a.x_2.h(22);
        // Every class to be injected needs an entry here.
        injectorProviders.put(ChatActivity.class, component.chatActivityInjectorProvider);
        injectorProviders.put(AttachmentPreviewFragment.class, component.attachmentPreviewFragmentInjectorProvider);
        injectorProviders.put(DashboardActivity.class, component.dashboardActivityInjectorProvider);
        injectorProviders.put(StartupActivity.class, component.startupActivityInjectorProvider);
        injectorProviders.put(ImageViewActivity.class, component.imageViewActivityInjectorProvider);
        injectorProviders.put(GroupInfoActivity.class, component.groupInfoActivityInjectorProvider);
        injectorProviders.put(ProfileStartActivityImpl.class, component.profileStartActivityInjectorProvider);
        injectorProviders.put(PinActivity.class, component.pinActivityInjectorProvider);
        injectorProviders.put(PinSetting.class, component.pinSettingInjectorProvider);
        injectorProviders.put(SynchronizeContactActivity.class, component.synchronizeContactActivityInjectorProvider);
        injectorProviders.put(StartActivity.class, component.startActivityInjectorProvider);
        injectorProviders.put(DashboardFragment.class, component.dashboardFragmentInjectorProvider);
        injectorProviders.put(MyFirebaseMessagingService.class, component.myFirebaseMessagingServiceInjectorProvider);
        injectorProviders.put(WebRtcCallService.class, component.webRtcCallServiceInjectorProvider);
        injectorProviders.put(RecentMsgFragment.class, component.recentMsgFragmentInjectorProvider);
        injectorProviders.put(CallLogsFragment.class, component.callLogsFragmentInjectorProvider);
        injectorProviders.put(ContactsFragment.class, component.contactsFragmentInjectorProvider);
        injectorProviders.put(SettingsFragment.class, component.settingsFragmentInjectorProvider);
        injectorProviders.put(ChatSettingsFragment.class, component.chatSettingsFragmentInjectorProvider);
        injectorProviders.put(MyProfileFragment.class, component.myProfileFragmentInjectorProvider);
        injectorProviders.put(BottomSheetOtpFragment.class, component.bottomSheetOtpFragmentInjectorProvider);
        injectorProviders.put(PendingReqFragment.class, component.pendingReqFragmentInjectorProvider);
        // unmodifiableMap is a view, so injectorProviders must not be changed after this line or
        // the changes show through.
        Map classProviders = injectorProviders.size() != 0 ? Collections.unmodifiableMap(injectorProviders) : Collections.emptyMap();
        Map emptyProviders = Collections.emptyMap();
        this.androidInjector = new v.a.b<>(classProviders, emptyProviders);
        FirebaseApp.initializeApp(this);
        // Static class slots on SdkApplication, reassigned on every process start.
        SdkApplication.chatMainActivity = WebRtcCallService.class;
        SdkApplication.dashboardActivity = StartActivity.class;
        SdkApplication.pinActivity = PinActivity.class;
        SdkApplication.biometricActivity = BiometricActivity.class;
        SdkApplication.manageStorageActivity = SettingsActivity.class;
        // Debug output is off in three internal loggers. The root java.util.logging logger is then
        // set to Level.OFF, silencing every logger that inherits its level.
        LogMessage.enableDebugLogging(false);
        ErrorLogger.debugMode = false;
        Logger.enableDebugLogging(false);
        ListConstants listConstants = ListConstants.NONE;
        java.util.logging.Logger logger = LogManager.getLogManager().getLogger("");
        logger.setLevel(level);
        JitsiMeetLogger.addHandler(new JitsiMeetDefaultLogHandler());
        for (h0.a.a.b tree : h0.a.a.a()) {
            h0.a.a.b(tree);
        }
        LogMessage.i(TAG, "END Application onCreate");
        // Shared client: every request passes RequestTokenInterceptor, and 401 challenges go to
        // TokenAuthenticator.
        okHttpClient = new OkHttpClient.Builder().addInterceptor(new RequestTokenInterceptor()).authenticator(new TokenAuthenticator()).build();
        // Picasso downloads through the same client, so image requests get the same token
        // handling.
        picasso = new Picasso.Builder(this).downloader(new OkHttp3Downloader(okHttpClient)).build();
    }

    /**
     * Set in each onCreate; null until then.
     */
    public static Picasso picasso;
}
