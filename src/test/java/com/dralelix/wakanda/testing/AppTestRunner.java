package com.dralelix.wakanda.testing;

import android.location.Address;
import android.location.Geocoder;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Robolectric, building the app from its manifest, with the host's stand-ins in place first: the
 * in-memory AndroidKeyStore, and the VM named as a device names it, so that Retrofit hands its
 * callbacks to the main looper as on a device. Robolectric makes a new Application for every test in one class
 * loader, where a device starts a new process: the app's process-wide singletons that its
 * Application sets up are cleared first, as a new process would have them.
 * The device is a plain phone: unrooted (the test JVM's PATH is a phone's, set by the build, so
 * this machine's su is not found), with a geocoder that knows the places a test puts the device
 * (StubSession.locate) and a media reader that reads a sound file's duration from the file as a
 * phone does (the JDK reads WAV, AIFF and AU), and a microphone whose recording leaves a sound file
 * of the recorded length at its output path; {@code -Dwakanda.location=latitude,longitude,countryCode} gives every test
 * (and the README's start command) that location fix.
 * As the system does at a process start, the manifest's content providers are installed before the
 * Application's onCreate (lifecycle-process's initializer, the file providers). As on a phone, a
 * spinner tells its listener of a selection on its next layout, and the device has one shared
 * storage volume whose public folders (Pictures...) lie under its root.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static {
        FakeAndroidKeyStore.install();
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    private static final String[][] PROCESS_SINGLETONS = {
            {"com.squareup.picasso.Picasso", "singleton"},
            {"com.dravevia.roomdbhelper.AppDatabase", "instance"},
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
            // a permission request that Robolectric never answers would stay ongoing for later tests
            {"com.karumi.dexter.Dexter", "instance"},
            {"com.misarel.contuscontact.RetrofitClient", "restClient"},
            {"app.settings.postactions.PostActionsController", "_helper"},
            {"app.ui.proof.ProofPresenter", "_instance"},
            // a snackbar a test left showing would hold back the next test's snackbars
            {"com.google.android.material.snackbar.SnackbarManager", "snackbarManager"},
            // the meeting the user created last
            {"app.chat.meeting.MeetingSession", "meetingId"},
            // the subscribe screen's presenter, with the Application it was made in
            {"app.home.subscribe.SubscribeChannelPresenterImpl", "sharedInstance"},
    };

    /** Static flags a new process starts with, set back after each test. */
    private static final Object[][] PROCESS_FLAGS = {
            // ButterKnife turns its clicks off until a main-looper post turns them on again; a test
            // that ends before that post runs would leave every later click dead.
            {"butterknife.internal.DebouncingOnClickListener", "enabled", true},
            // set while a chat screen is resumed; a test that leaves one open would mute later pushes
            {"app.base.MediaMessageHelper", "debugEnabled", false},
    };

    /** Presenters and API wrappers the app keeps in a static "instance", with the server they were made for. */
    private static final String[] INSTANCE_HOLDERS = {
            "app.post.upload.PostUploadPresenter", "app.post.comment.CommentPresenter",
            "app.channel.post.actions.PostsPresenter", "app.places.presenter.PlacesPresenterImpl",
            "app.ui.wallet.currencies.adapters.CurrencyPresenter", "app.auth.otp.OtpFragmentPresenter",
            "app.notification.channels.ChannelsPresenterImpl",
            "app.vote.participants.ParticipantPresenterImpl", "app.vote.video.VideoPresenterImpl", "app.upload.main.VideoUploadPresenter",
            "app.core.main.network.client.ApiClient", "app.network.api2.ReportApi", "app.network.api2.GroupApi", "app.network.api2.FollowApi",
            "app.network.api2.MediaApi", "app.network.api2.StoryApi", "app.network.api2.ThreadApi",
            "app.network.api2.SearchApi", "app.network.api2.SettingsApi", "app.network.api2.NotificationApi",
            "app.network.api2.PostApi", "app.network.api2.AccountApi", "app.network.api2.ReactionApi",
            "app.network.api2.MessageApi", "app.network.api2.ChannelApi", "app.network.api2.ContactApi",
            "app.network.api2.ProfileApi", "app.bank.country.list.CountryPresenterImpl",
            "app.wallet.presenter.WalletPresenter", "app.wallet.banktransfer.base.form.BankFormPresenterImpl",
            "app.notifications.NotificationsPresenter", "app.presenter.sms.SmsPresenter",
            "app.presenter.answer.AnswerPresenter", "app.presenter.security.SecurityPresenter",
            "app.session.refresh.TokenRefreshPresenter", "app.postdetails.ui.PostDetailsPresenter",
            "app.home.today.ChannelPresenter", "app.contact.sync.ContactSearchPresenter",
            "app.core.common.presenter.security.password.ChangePasswordPresenter",
            "app.core.main.ui.home.wallet.contacts.ContactsPresenter", "app.follow2.FollowListPresenterImpl",
            "discover.post.PostLikePresenter", "wallet.history.WalletHistoryPresenterImpl",
            "app.wallet.currency.rate.RatePresenter", "app.channel.create.CreateChannelPresenter",
            "app.session.TokenPresenter", "app.search.SearchPresenter", "app.announcements.AnnouncementPresenter",
            "app.support.SupportPresenter", "app.account2.AccountPresenter", "app.faq2.FaqPresenter",
            "app.post.ui.DraftPostPresenter",
            "app.ui.cashpickup.providers.ProviderPresenter",
            "app.bank.select.presenter.BankSelectPresenterImpl", "app.wallet.ui.airtime.ContactPresenter",
            "app.wallet.ui.airtime.country.CountryPresenterImpl", "app.wallet.currency.rate.RateApi",
            "app.wallet.currency.transfer.TransferPresenter",
            "app.wallet.paycontacts.ContactPayPresenterImpl", "app.wallet.airtime.plans.PlanPresenter",
            "app.wallet.airtime.operators.OperatorPresenter", "app.wallet.airtime.recharge.RechargePresenter",
            "app.wallet.presenter.WalletRepository", "app.wallet.cashpickup.bank.BankPresenter",
            "app.wallet.cashpickup.country.CountryPresenter",
            "app.wallet.cashpickup.BankDetailsPresenterImpl",
            "app.wallet.banktransfer.branch.BranchPresenterImpl",
            "app.wallet.banktransfer.base.BaseBankPresenterImpl",
            "app.wallet.banktransfer.base.selection.BankSelectionPresenterImpl",
            "app.wallet.banktransfer.country.CountryListPresenterImpl",
            "app.wallet.qrscan.PresenterSingleton", "app.wallet.qrscan.ScanQrPresenterImpl",
            "app.wallet.transfer.country.CountryPresenter", "app.wallet.transfer.TransferPresenter",
            "app.ui.settings.upgrade.UpgradePresenter", "app.ui.settings.verify.VerifyAccountPresenterImpl",
            "app.kyc.status.StatusPresenterImpl", "app.kyc.upgrade.UpgradeKycPresenterImpl",
    };

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** The device's geocoder: the address of each place StubSession.locate put the device, else none. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        static final Map<String, Address> PLACES = new HashMap<>();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = PLACES.get(latitude + "," + longitude);
            return address == null ? new ArrayList<>() : Collections.singletonList(address);
        }

        /** A typed place: the places StubSession.locate put the device in the country it names. */
        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            List<Address> found = new ArrayList<>();
            for (Address address : PLACES.values()) {
                if (locationName.contains(new java.util.Locale("", address.getCountryCode()).getDisplayCountry(java.util.Locale.ENGLISH))) found.add(address);
            }
            return found.subList(0, Math.min(maxResults, found.size()));
        }

        @Resetter
        public static void reset() {
            PLACES.clear();
        }
    }

    /** The device's media reader: a sound file's duration, read from the file (javax.sound.sampled). */
    @Implements(MediaMetadataRetriever.class)
    public static class HostMediaReader extends ShadowMediaMetadataRetriever {
        @Override
        @Implementation
        protected void setDataSource(String path) {
            try (AudioInputStream sound = AudioSystem.getAudioInputStream(new File(path))) {
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                        String.valueOf((long) (sound.getFrameLength() * 1000 / sound.getFormat().getFrameRate())));
            } catch (IOException | UnsupportedAudioFileException notASoundTheJdkReads) {
                // a phone's decoders read more kinds; this host knows no other file's duration
            }
            super.setDataSource(path);
        }
    }

    /**
     * The device's microphone: a recording, when stopped, leaves a sound file of the time it ran
     * (on the device's clock, at most the recorder's maximum duration) at its output path, a WAV of
     * silence that HostMediaReader times; Robolectric's recorder writes nothing. As a phone's
     * recorder does, it tells its info listener when the maximum duration is reached while recording.
     */
    @Implements(MediaRecorder.class)
    public static class HostMicrophone extends ShadowMediaRecorder {
        private long started;
        @RealObject
        private MediaRecorder recorder;
        private final Handler device = new Handler(Looper.getMainLooper());
        private final Runnable maxDurationReached = () -> {
            if (getInfoListener() != null) {
                getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
            }
        };

        @Override
        @Implementation
        protected void start() {
            super.start();
            started = SystemClock.elapsedRealtime();
            if (getMaxDuration() > 0) device.postDelayed(maxDurationReached, getMaxDuration());
        }

        @Override
        @Implementation
        protected void stop() {
            super.stop();
            device.removeCallbacks(maxDurationReached);
            long millis = SystemClock.elapsedRealtime() - started;
            if (getMaxDuration() > 0) millis = Math.min(millis, getMaxDuration());
            int rate = getAudioSamplingRate() > 0 ? getAudioSamplingRate() : 8000;
            long frames = rate * millis / 1000;
            try {
                AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[(int) frames]),
                        new AudioFormat(rate, 8, 1, true, false), frames), AudioFileFormat.Type.WAVE, new File(getOutputPath()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        return new Class<?>[] {HostGeocoder.class, HostMediaReader.class, HostMicrophone.class,
                HostWebView.class};
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        Class<?> device = bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(StubSession.class.getName());
        device.getMethod("sharedStorage").invoke(null);
        // A phone has a default notification tone.
        device.getMethod("defaultTone").invoke(null);
        String location = System.getProperty("wakanda.location");
        if (location != null && !location.isEmpty()) {
            String[] fix = location.split(",");
            device.getMethod("locate", double.class, double.class, String.class)
                    .invoke(null, Double.parseDouble(fix[0]), Double.parseDouble(fix[1]), fix[2]);
        }
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        // Runs in the test's sandbox while its environment is still up, before the next test's
        // Application is made.
        try {
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(StubSession.class.getName())
                    .getMethod("stopOwnChat").invoke(null);
            // Robolectric resets only its own shadows: the places a test put the device go here.
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(HostGeocoder.class.getName())
                    .getMethod("reset").invoke(null);
            // The app's preferences object is a static final, made once per class loader, that keeps
            // its values past Robolectric's new install: a new process on it starts with none. It is
            // made from the app's own Application, which a test on a plain Application lacks.
            ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
            if (loader.loadClass("app.base.MisaRelApplication").isInstance(
                    loader.loadClass("org.robolectric.RuntimeEnvironment").getMethod("getApplication").invoke(null))) {
                Object preferences = loader.loadClass("com.talvotra.utils.SharedPreferenceManager").getField("instance").get(null);
                Class<?> editor = loader.loadClass("android.content.SharedPreferences$Editor");
                editor.getMethod("commit").invoke(editor.getMethod("clear").invoke(preferences.getClass().getField("mEditor").get(preferences)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        List<Object[]> fields = new ArrayList<>();
        for (String[] singleton : PROCESS_SINGLETONS) {
            fields.add(new Object[] {singleton[0], singleton[1], null});
        }
        for (String holder : INSTANCE_HOLDERS) {
            fields.add(new Object[] {holder, "instance", null});
        }
        fields.addAll(Arrays.asList(PROCESS_FLAGS));
        try {
            newProcessProviders(bootstrappedMethod.getDeclaringClass().getClassLoader());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Object[] field : fields) {
            try {
                Field value = bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass((String) field[0]).getDeclaredField((String) field[1]);
                value.setAccessible(true);
                value.set(null, field[2]);
            } catch (ReflectiveOperationException notInThisBuild) {
                // the class is not compiled yet
            }
        }
        super.afterTest(method, bootstrappedMethod);
    }

    /**
     * What the manifest's providers keep for the process, as a new process has it: the file
     * providers' paths (of this test's folders) and the process lifecycle, which the next start's
     * initializer attaches afresh.
     */
    private static void newProcessProviders(ClassLoader loader) throws ReflectiveOperationException {
        Field paths = loader.loadClass("androidx.core.content.FileProvider").getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        Field dispatcher = loader.loadClass("androidx.lifecycle.LifecycleDispatcher").getDeclaredField("sInitialized");
        dispatcher.setAccessible(true);
        ((AtomicBoolean) dispatcher.get(null)).set(false);
        Class<?> owner = loader.loadClass("androidx.lifecycle.ProcessLifecycleOwner");
        Object process = owner.getMethod("get").invoke(null);
        Constructor<?> make = owner.getDeclaredConstructor();
        make.setAccessible(true);
        Object fresh = make.newInstance();
        for (String name : new String[] {"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent", "mHandler"}) {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(process, field.get(fresh));
        }
        Field registry = owner.getDeclaredField("mRegistry");
        registry.setAccessible(true);
        registry.set(process, loader.loadClass("androidx.lifecycle.LifecycleRegistry")
                .getConstructor(loader.loadClass("androidx.lifecycle.LifecycleOwner")).newInstance(process));
    }
}
