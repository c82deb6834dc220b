/*
 * Builds the app's object graph by hand in the style of Dagger and hands its pieces to activities,
 * fragments and services. The constructor creates every provider up front, in dependency order,
 * without building the objects themselves. Some providers are cached with DoubleCheck, some call
 * the AppProvider anew on each get(), and three ViewModel providers are put into a map behind one
 * shared ViewModelFactory. The nested injector classes read the component's fields when inject
 * runs and copy ApiCalls, helpers and the factory into the target's fields, with the matching
 * factory classes creating an injector after a null check. The static provider classes adapt
 * single AppProvider methods and turn a null result into a NullPointerException.
 */
package app.di.component;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import com.misarel.MyFirebaseMessagingService;
import com.misarel.activities.GroupInfoActivity;
import com.misarel.activities.ImageViewActivity;
import com.misarel.activities.StartActivity;
import com.misarel.activities.StartupActivity;
import com.misarel.activities.SynchronizeContactActivity;
import com.misarel.call.WebRtcCallService;
import com.misarel.dashboard.DashboardActivity;
import com.misarel.newchat.ChatActivity;
import com.misarel.pinmodule.PinActivity;
import com.misarel.pinmodule.PinSetting;
import com.misarel.profile.ProfileStartActivityImpl;
import com.talvotra.utils.ChatTimeUtils;
import com.talvotra.utils.ChatUtils;
import com.talvotra.utils.InviteContactUtils;
import com.talvotra.utils.MediaAvailability;
import com.talvotra.utils.SharedPreferenceManager;

import app.call.ChatMessageHelper;
import app.call.EmptyHolder;
import app.chat2.AttachmentPreviewFragment;
import app.chat2.ChatViewModel;
import app.chat2.ChatViewModelFactory;
import app.chat2.ChatViewUtils;
import app.chat2.MessageSender;
import app.chat2.NoMediaFileCreator;
import app.chat2.SmartReplyViewModel;
import app.chat2.SmartReplyViewModelFactory;
import app.dashboard.DashboardViewModel;
import app.dashboard.DashboardViewModelFactory;
import app.chat.dashboard.DashboardFragment;
import app.di.modules.DashboardFragmentInjector;
import app.calllog.CallLogsFragment;
import app.chatrequest.PendingReqFragment;
import app.dashboard.chats.RecentMsgFragment;
import app.contacts.ui.ContactsFragment;
import app.di.factories.ViewModelFactory;
import app.di.factories.ViewModelFactoryProvider;
import app.di.modules.ApplicationDatabaseModule;
import app.di.modules.ApplicationModule;
import app.di.modules.ApplicationPreferencesModule;
import app.di.modules.AttachmentPreviewFragmentInjector;
import app.di.modules.BottomSheetOtpFragmentInjector;
import app.di.modules.CallLogsFragmentInjector;
import app.di.modules.ChatActivityInjector;
import app.di.modules.ChatDatabaseModule;
import app.di.modules.ChatMessageHelperModule;
import app.di.modules.ChatSettingsFragmentInjector;
import app.di.modules.ChatTimeUtilsModule;
import app.di.modules.ChatUtilsModule;
import app.di.modules.ChatViewUtilsModule;
import app.di.modules.ContactsFragmentInjector;
import app.di.modules.DashboardActivityInjector;
import app.di.modules.DatabaseModule;
import app.di.modules.EmptyHolderModule;
import app.di.modules.GroupChatDatabaseModule;
import app.di.modules.GroupInfoActivityInjector;
import app.di.modules.ImageViewActivityInjector;
import app.di.modules.InviteContactUtilsModule;
import app.di.modules.MediaAvailabilityModule;
import app.di.modules.MyFirebaseMessagingServiceInjector;
import app.di.modules.MyProfileFragmentInjector;
import app.di.modules.PendingReqFragmentInjector;
import app.di.modules.PinActivityInjector;
import app.di.modules.PinSettingInjector;
import app.di.modules.ProfileStartActivityInjector;
import app.di.modules.RecentMsgFragmentInjector;
import app.di.modules.RosterDatabaseModule;
import app.di.modules.SettingsFragmentInjector;
import app.di.modules.SharedPreferenceManagerModule;
import app.di.modules.StartActivityInjector;
import app.di.modules.StartupActivityInjector;
import app.di.modules.SynchronizeContactActivityInjector;
import app.di.modules.WebRtcCallServiceInjector;
import app.profile.ProfileStartActivity;
import app.dashboard2.ChatStorageHolder;
import app.dashboard2.DashboardRepository;
import app.dashboard2.DatabaseManagers;
import app.dashboard2.RepositoryFactory;
import app.dashboard2.RosterHolder;
import app.settings.BottomSheetOtpFragment;
import app.settings.ChatSettingsFragment;
import app.settings.MyProfileFragment;
import app.settings.SettingsFragment;
import app.di.module.AppProvider;
import app.network.ApiCalls;
import app.chat.store.CallLogManager;
import app.chat.store.GroupUserManager;
import app.chat.store.MessageStatusManager;
import app.chat.store.MessageStore;
import app.chat.store.OfflineReceiptManager;
import app.chat.store.RecentChatManager;
import app.chat.store.RosterRepository;
import app.chat.store.VcardRepository;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;

import java.util.Map;

import javax.inject.Provider;

/**
 * Dagger Component Provider for application.
 */
public final class ApplicationComponent {
    /**
     * The constructor's Application argument, kept as is; ChatMembersInjector and
     * AppHolderMembersInjector write this object straight into mainApplication, while
     * applicationProvider wraps the same object for the module providers.
     */
    public final Application application;

    /**
     * Read at inject time by every injector that checks ApiCalls and by StateMembersInjector, and
     * the static providers below hold their own reference to the same object; neither the
     * injectors nor those providers cache what it returns.
     */
    public final AppProvider appComponent;

    /**
     * databaseModule and applicationModule are not stored as fields; they live on only inside the
     * module objects built from them below, so changing a module later means rebuilding the
     * component.
     */
    public ApplicationComponent(DatabaseModule databaseModule,
                                ApplicationModule applicationModule,
                                AppProvider appComponent,
                                Application application) {
        // appComponent and application are read through the enclosing instance by the inner
        // injector classes, so they must hold their values before any injector runs inject.
        this.appComponent = appComponent;
        this.application = application;

        // Subcomponent Provider Injection
        chatMembersInjectorFactoryProvider = new SubcomponentProviderA(this);
        // Each of the 22 injector factory fields gets its own SubcomponentProvider built with this
        // component, lettered A to V in the same order as the field assignments.
        cacheMembersInjectorFactoryProvider = new SubcomponentProviderB(this);
        chatActivityInjectorProvider = new SubcomponentProviderC(this);
        profileInjectorProvider = new SubcomponentProviderD(this);
        groupInfoInjectorProvider = new SubcomponentProviderE(this);
        imageViewInjectorProvider = new SubcomponentProviderF(this);
        settingsInjectorProvider = new SubcomponentProviderG(this);
        stateInjectorProvider = new SubcomponentProviderH(this);
        viewInjectorProvider = new SubcomponentProviderI(this);
        viewMembersInjectorProvider = new SubcomponentProviderJ(this);
        cacheInjectorProvider = new SubcomponentProviderK(this);
        configInjectorProvider = new SubcomponentProviderL(this);
        settingsMembersProvider = new SubcomponentProviderM(this);
        pinSettingInjectorProvider = new SubcomponentProviderN(this);
        messagingInjectorProvider = new SubcomponentProviderO(this);
        groupInjectorProvider = new SubcomponentProviderP(this);
        sessionInjectorProvider = new SubcomponentProviderQ(this);
        dashboardInjectorProvider = new SubcomponentProviderR(this);
        pinActivityInjectorProvider = new SubcomponentProviderS(this);
        sessionMembersProvider = new SubcomponentProviderT(this);
        startInjectorProvider = new SubcomponentProviderU(this);
        startupInjectorProvider = new SubcomponentProviderV(this);

        // DoubleCheck.provider makes the first get() build the object and every later get() return
        // that same instance, so one EmptyHolder is shared by every ChatActivity and
        // AttachmentPreviewFragment injected here.
        contextProvider = DoubleCheck.provider(new EmptyHolderModule(applicationModule));
        preferenceProvider = DoubleCheck.provider(new ChatMessageHelperModule(applicationModule));
        userProvider = DoubleCheck.provider(new ChatViewUtilsModule(applicationModule));
        // InstanceFactory returns the given Application on every get(); it has to exist before the
        // ApplicationDatabaseModule and ApplicationPreferencesModule providers, which take it as
        // an argument, or they would be handed a null field.
        applicationProvider = InstanceFactory.create(application);
        // Yields one cached NoMediaFileCreator, the declared field type, built by
        // ApplicationDatabaseModule from applicationModule and the Application provider.
        chatUtilsProvider = DoubleCheck.provider(new ApplicationDatabaseModule(applicationModule, applicationProvider));
        inviteContactProvider = DoubleCheck.provider(new InviteContactUtilsModule(applicationModule));
        sharedPreferenceProvider = DoubleCheck.provider(new SharedPreferenceManagerModule(applicationModule));
        chatTimeProvider = DoubleCheck.provider(new ChatTimeUtilsModule(applicationModule));
        // Yields one cached MessageSender, the declared field type, from
        // ApplicationPreferencesModule, which is the second module here that needs the Application
        // provider.
        mediaDataProvider = DoubleCheck.provider(new ApplicationPreferencesModule(applicationModule, applicationProvider));
        chatUtilsHolderProvider = DoubleCheck.provider(new ChatUtilsModule(applicationModule));
        // These four wrap AppProvider methods for the message store, recent chats, offline
        // receipts and message status, with no DoubleCheck; each get() calls appComponent again
        // and throws NullPointerException if it returns null. All four must be set before
        // ChatDatabaseModule is built.
        mainSessionProvider = new GroupProvider(appComponent);
        userSessionProvider = new PrefsProvider(appComponent);
        configSessionProvider = new SettingsProvider(appComponent);
        mediaSessionProvider = new MediaProvider(appComponent);
        // Set before the ChatDatabaseModule line because that module takes it as its last
        // argument; swapping the two statements would pass the module a null field.
        mediaAvailabilityProvider = DoubleCheck.provider(new MediaAvailabilityModule(applicationModule));
        // ChatDatabaseModule combines six providers into one cached ChatStorageHolder, and both
        // ViewModel providers below receive this same cached provider, so any get() made through
        // either of them returns the same ChatStorageHolder.
        chatRepositoryProvider = DoubleCheck.provider(new ChatDatabaseModule(databaseModule, mainSessionProvider,
                userSessionProvider, configSessionProvider, mediaSessionProvider, applicationProvider, mediaAvailabilityProvider));
        // contactProvider gives a RosterRepository and profileProvider a VcardRepository;
        // RosterDatabaseModule, GroupChatDatabaseModule and RepositoryFactory all take them, so
        // both are created before any of the three.
        contactProvider = new ChatUtilsProvider(appComponent);
        profileProvider = new UserProvider(appComponent);
        // One cached RosterHolder made from the roster and vCard providers, in that argument
        // order.
        chatRepositoryHolderProvider = DoubleCheck.provider(new RosterDatabaseModule(databaseModule, contactProvider, profileProvider));
        groupUserManagerProvider = new ConfigProvider(appComponent);
        // GroupChatDatabaseModule takes the group user manager, then vCard, then roster, which is
        // not the roster-then-vCard order RosterDatabaseModule uses, so check the order when
        // editing either call.
        groupRepositoryProvider = DoubleCheck.provider(new GroupChatDatabaseModule(databaseModule, groupUserManagerProvider,
                profileProvider, contactProvider));
        // ChatViewModelFactory and SmartReplyViewModelFactory take the same three cached holders
        // but are not wrapped in DoubleCheck, so this component does not cache the ViewModels they
        // return; how often a new one is built is left to those factory classes.
        chatUseCaseProvider = new ChatViewModelFactory(chatRepositoryProvider, chatRepositoryHolderProvider, groupRepositoryProvider);
        chatUseCaseImplProvider = new SmartReplyViewModelFactory(chatRepositoryProvider, chatRepositoryHolderProvider, groupRepositoryProvider);
        // Yields a CallLogManager from appComponent on each get(); RepositoryFactory is its only
        // consumer here.
        pinProvider = new ContextProvider(appComponent);
        // Wrapped in DoubleCheck, so the DashboardRepository is built once, on the first get(),
        // from the recent chat, roster, call log, vCard, message store and Application providers.
        pinRepositoryProvider = DoubleCheck.provider(new RepositoryFactory(userSessionProvider,
                contactProvider, pinProvider, profileProvider, mainSessionProvider, applicationProvider));
        // SessionProvider is created before DashboardViewModelFactory, which takes it together
        // with the cached DashboardRepository.
        pinSessionProvider = new SessionProvider(appComponent);
        // pinSessionProvider supplies the ApiCalls for the dashboard ViewModel. It has no
        // caching of its own, so each get() asks appComponent again.
        pinHandlerProvider = new DashboardViewModelFactory(pinRepositoryProvider, pinSessionProvider);

        // The 3 is the number of entries put below. The keys are ViewModel classes and the values
        // are providers, so no ViewModel is created when the map is built, only when one of its
        // providers is asked.
        MapProviderFactory.Builder<Class<? extends ViewModel>, ViewModel> registerMapBuilder = MapProviderFactory.builder(3);
        // The raw Provider cast is needed because Java generics are invariant: a Provider of
        // ChatViewModel is not a Provider of ViewModel and would not compile in this slot.
        registerMapBuilder.put(ChatViewModel.class, (Provider) chatUseCaseProvider);
        registerMapBuilder.put(SmartReplyViewModel.class, (Provider) chatUseCaseImplProvider);
        // A ViewModel class that is not put here gets no entry in the map, so a new ViewModel type
        // needs its own provider and its own put before build().
        registerMapBuilder.put(DashboardViewModel.class, (Provider) pinHandlerProvider);

        // build() fixes the three entries; its provider's get() returns the map from ViewModel
        // class to ViewModel provider.
        injectorMapProvider = registerMapBuilder.build();

        // One ViewModelFactory is cached for the component, and every injector that sets a factory
        // field (for ChatActivity, AttachmentPreviewFragment, DashboardActivity, CallLogsFragment,
        // RecentMsgFragment, ContactsFragment and PendingReqFragment) receives this same instance.
        viewModelFactoryProvider = DoubleCheck.provider(new ViewModelFactoryProvider(injectorMapProvider));
    }

    /**
     * Each of these 22 fields is assigned a SubcomponentProvider in the constructor and is public
     * and not final, so whatever holds the component reads the value current at the time of
     * reading.
     */
    public Provider<ChatActivityInjector.ChatActivityInjectorFactory> chatMembersInjectorFactoryProvider;
    public Provider<AttachmentPreviewFragmentInjector.AttachmentPreviewFragmentInjectorFactory> cacheMembersInjectorFactoryProvider;
    /**
     * Many field names in this block do not match the injector type they hold, for example
     * chatActivityInjectorProvider holds the DashboardActivity factory, so pick fields by their
     * declared type.
     */
    public Provider<DashboardActivityInjector.DashboardActivityInjectorFactory> chatActivityInjectorProvider;
    public Provider<StartupActivityInjector.StartupActivityInjectorFactory> profileInjectorProvider;
    public Provider<ImageViewActivityInjector.ImageViewActivityInjectorFactory> groupInfoInjectorProvider;
    public Provider<GroupInfoActivityInjector.GroupInfoActivityInjectorFactory> imageViewInjectorProvider;
    public Provider<ProfileStartActivityInjector.ProfileStartActivityInjectorFactory> settingsInjectorProvider;
    public Provider<PinActivityInjector.PinActivityInjectorFactory> stateInjectorProvider;
    public Provider<PinSettingInjector.PinSettingInjectorFactory> viewInjectorProvider;
    public Provider<SynchronizeContactActivityInjector.SynchronizeContactActivityInjectorFactory> viewMembersInjectorProvider;
    public Provider<StartActivityInjector.StartActivityInjectorFactory> cacheInjectorProvider;
    public Provider<DashboardFragmentInjector.DashboardFragmentInjectorFactory> configInjectorProvider;
    public Provider<MyFirebaseMessagingServiceInjector.MyFirebaseMessagingServiceInjectorFactory> settingsMembersProvider;
    public Provider<WebRtcCallServiceInjector.WebRtcCallServiceInjectorFactory> pinSettingInjectorProvider;
    public Provider<RecentMsgFragmentInjector.RecentMsgFragmentInjectorFactory> messagingInjectorProvider;
    public Provider<ContactsFragmentInjector.ContactsFragmentInjectorFactory> groupInjectorProvider;
    public Provider<CallLogsFragmentInjector.CallLogsFragmentInjectorFactory> sessionInjectorProvider;
    public Provider<ChatSettingsFragmentInjector.ChatSettingsFragmentInjectorFactory> dashboardInjectorProvider;
    public Provider<MyProfileFragmentInjector.MyProfileFragmentInjectorFactory> pinActivityInjectorProvider;
    public Provider<BottomSheetOtpFragmentInjector.BottomSheetOtpFragmentInjectorFactory> sessionMembersProvider;
    public Provider<SettingsFragmentInjector.SettingsFragmentInjectorFactory> startInjectorProvider;
    public Provider<PendingReqFragmentInjector.PendingReqFragmentInjectorFactory> startupInjectorProvider;
    /**
     * Apart from applicationProvider, these are the cached helpers read by ChatMembersInjector and
     * BaseActivityMembersInjector each time they inject.
     */
    public Provider<EmptyHolder> contextProvider;
    public Provider<ChatMessageHelper> preferenceProvider;
    public Provider<ChatViewUtils> userProvider;
    public Provider<Application> applicationProvider;
    public Provider<NoMediaFileCreator> chatUtilsProvider;
    public Provider<InviteContactUtils> inviteContactProvider;
    public Provider<SharedPreferenceManager> sharedPreferenceProvider;
    public Provider<ChatTimeUtils> chatTimeProvider;
    public Provider<MessageSender> mediaDataProvider;
    public Provider<ChatUtils> chatUtilsHolderProvider;
    /**
     * From here to injectorMapProvider the providers only feed the constructor's graph; none of
     * the nested injector classes reads them.
     */
    public Provider<MessageStore> mainSessionProvider;
    public Provider<RecentChatManager> userSessionProvider;
    public Provider<OfflineReceiptManager> configSessionProvider;
    public Provider<MessageStatusManager> mediaSessionProvider;
    public Provider<MediaAvailability> mediaAvailabilityProvider;
    public Provider<ChatStorageHolder> chatRepositoryProvider;
    public Provider<RosterRepository> contactProvider;
    public Provider<VcardRepository> profileProvider;
    public Provider<RosterHolder> chatRepositoryHolderProvider;
    public Provider<GroupUserManager> groupUserManagerProvider;
    public Provider<DatabaseManagers> groupRepositoryProvider;
    public Provider<ChatViewModel> chatUseCaseProvider;
    public Provider<SmartReplyViewModel> chatUseCaseImplProvider;
    public Provider<CallLogManager> pinProvider;
    public Provider<DashboardRepository> pinRepositoryProvider;
    public Provider<ApiCalls> pinSessionProvider;
    public Provider<DashboardViewModel> pinHandlerProvider;
    /**
     * Filled with the three ViewModel entries in the constructor and read here only by
     * ViewModelFactoryProvider.
     */
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> injectorMapProvider;
    public Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * An inner class, so it reads the enclosing component's providers when inject runs, not when
     * it is created. The constructor argument is not kept, and inject works on whatever it is given.
     */
    public final class ChatMembersInjector implements ChatActivityInjector {

        /**
         * The argument is not kept; the factory's create checks it for null before passing it
         * here, and inject receives the target separately.
         */
        public ChatMembersInjector(ChatActivity chatActivity) {
        }

        @Override
        public void inject(ChatActivity instance) {
            // An argument that is not a ChatActivity throws ClassCastException (in the bridge
            // method) before any field is written.
            ChatActivity chatActivity = instance;
            // Fetched from appComponent on every inject rather than through a cached provider, so
            // two activities receive the same ApiCalls only if appComponent returns the same
            // object.
            ApiCalls appApiService = appComponent.provideApiCalls();
            // The check comes before any field is written, so a null ApiCalls leaves the
            // activity untouched.
            if (appApiService == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            // Only reached after the null check; each following field comes from a component
            // provider, and the DoubleCheck-backed ones give every ChatActivity the same shared
            // helper objects.
            chatActivity.apiService = appApiService;
            chatActivity.emptyHolder = contextProvider.get();
            chatActivity.chatMessageHelper = preferenceProvider.get();
            chatActivity.chatViewUtils = userProvider.get();
            NoMediaFileCreator noMediaFileCreator = chatUtilsProvider.get();
            chatActivity.inviteContactUtils = inviteContactProvider.get();
            chatActivity.sharedPreferenceManager = sharedPreferenceProvider.get();
            chatActivity.chatTimeUtils = chatTimeProvider.get();
            chatActivity.messageSender = mediaDataProvider.get();
            chatActivity.chatUtils = chatUtilsHolderProvider.get();
            chatActivity.viewModelFactory = viewModelFactoryProvider.get();
            // application is the component's field, read at inject time rather than captured when
            // the injector was made.
            chatActivity.mainApplication = application;
            chatActivity.chatViewModelFactory = viewModelFactoryProvider.get();
        }

    }

    /**
     * A non-static inner class, so an instance can only be made through an existing
     * ApplicationComponent; create returns a new injector on each call and keeps no state.
     */
    public final class ChatMembersInjectorFactory implements ChatActivityInjector.ChatActivityInjectorFactory {

        public ChatMembersInjectorFactory() {
        }

        @Override
        public AndroidInjector create(ChatActivity instance) {
            // The bridge method's cast runs first. A wrong type throws ClassCastException, and only
            // null reaches the NullPointerException.
            if (instance == null) {
                throw new NullPointerException();
            }
            return new ChatMembersInjector(instance);
        }
    }

    /**
     * Fills an AttachmentPreviewFragment with the same ApiCalls check and the same cached helpers
     * as ChatMembersInjector, but sets no application and no chatViewModelFactory.
     */
    public final class BaseActivityMembersInjector implements AttachmentPreviewFragmentInjector {

        public BaseActivityMembersInjector(AttachmentPreviewFragment attachmentPreviewFragment) {
        }

        @Override
        public void inject(AttachmentPreviewFragment instance) {
            AttachmentPreviewFragment fragment = instance;
            // A null ApiCalls throws before any fragment field is written.
            ApiCalls appApiService = appComponent.provideApiCalls();
            if (appApiService == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            // Fields are written in order after the check, so an exception thrown by a later
            // provider's get() would leave the earlier fields already set.
            fragment.apiService = appApiService;
            fragment.emptyHolder = contextProvider.get();
            fragment.chatMessageHelper = preferenceProvider.get();
            fragment.chatViewUtils = userProvider.get();
            NoMediaFileCreator noMediaFileCreator = chatUtilsProvider.get();
            fragment.inviteContactUtils = inviteContactProvider.get();
            fragment.sharedPreferenceManager = sharedPreferenceProvider.get();
            fragment.chatTimeUtils = chatTimeProvider.get();
            fragment.messageSender = mediaDataProvider.get();
            fragment.chatUtils = chatUtilsHolderProvider.get();
            fragment.viewModelFactory = viewModelFactoryProvider.get();
        }

    }

    /**
     * Returns a fresh BaseActivityMembersInjector for each non-null fragment; null throws
     * NullPointerException with no message.
     */
    public final class BaseActivityMembersInjectorFactory implements AttachmentPreviewFragmentInjector.AttachmentPreviewFragmentInjectorFactory {

        public BaseActivityMembersInjectorFactory() {
        }

        @Override
        public AndroidInjector create(AttachmentPreviewFragment instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new BaseActivityMembersInjector(instance);
        }
    }

    /**
     * Sets two members of DashboardActivity: the shared ViewModelFactory first, then the ApiCalls
     * from provideApiCalls.
     */
    public final class DashboardMembersInjector implements DashboardActivityInjector {

        public DashboardMembersInjector(DashboardActivity dashboardActivity) {
        }

        @Override
        public void inject(DashboardActivity instance) {
            DashboardActivity dashboardActivity = instance;
            // This is set before the ApiCalls check. A null ApiCalls therefore leaves the
            // activity with its factory set but apiService unset.
            dashboardActivity.viewModelFactory = viewModelFactoryProvider.get();
            ApiCalls appApiService = appComponent.provideApiCalls();
            if (appApiService == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            dashboardActivity.apiService = appApiService;
        }

    }

    public final class DashboardMembersInjectorFactory implements DashboardActivityInjector.DashboardActivityInjectorFactory {

        public DashboardMembersInjectorFactory() {
        }

        /**
         * Like every factory here, the check only rejects null; the injector it returns never
         * looks at the constructor argument.
         */
        @Override
        public AndroidInjector create(DashboardActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new DashboardMembersInjector(instance);
        }
    }

    /**
     * The only injector here that calls provideApiCallsNoAuth instead of provideApiCalls, and
     * StartupActivity receives no other member.
     */
    public final class StartupMembersInjector implements StartupActivityInjector {

        public StartupMembersInjector(StartupActivity startupActivity) {
        }

        @Override
        public void inject(StartupActivity instance) {
            StartupActivity startupActivity = instance;
            // A null from the no-auth method fails the same way as the other injectors, throwing
            // before apiService is written.
            ApiCalls appApiService = appComponent.provideApiCallsNoAuth();
            if (appApiService == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            startupActivity.apiService = appApiService;
        }

    }

    public final class StartupMembersInjectorFactory implements StartupActivityInjector.StartupActivityInjectorFactory {

        public StartupMembersInjectorFactory() {
        }

        @Override
        public AndroidInjector create(StartupActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new StartupMembersInjector(instance);
        }
    }

    /**
     * ImageViewActivity receives only the ApiCalls from provideApiCalls, written to apiService
     * after the null check.
     */
    public final class ImageViewMembersInjector implements ImageViewActivityInjector {

        public ImageViewMembersInjector(ImageViewActivity imageViewActivity) {
        }

        @Override
        public void inject(ImageViewActivity instance) {
            ImageViewActivity imageViewActivity = instance;
            ApiCalls appApiService = appComponent.provideApiCalls();
            if (appApiService == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            imageViewActivity.apiService = appApiService;
        }

    }

    public final class ImageViewMembersInjectorFactory implements ImageViewActivityInjector.ImageViewActivityInjectorFactory {

        public ImageViewMembersInjectorFactory() {
        }

        @Override
        public AndroidInjector create(ImageViewActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new ImageViewMembersInjector(instance);
        }
    }

    /**
     * GroupInfoActivity likewise gets only apiService; a null ApiCalls leaves the activity
     * untouched.
     */
    public final class GroupInfoMembersInjector implements GroupInfoActivityInjector {

        public GroupInfoMembersInjector(GroupInfoActivity groupInfoActivity) {
        }

        @Override
        public void inject(GroupInfoActivity instance) {
            GroupInfoActivity groupInfoActivity = instance;
            ApiCalls appApiService = appComponent.provideApiCalls();
            if (appApiService == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            groupInfoActivity.apiService = appApiService;
        }

    }

    public final class GroupInfoMembersInjectorFactory implements GroupInfoActivityInjector.GroupInfoActivityInjectorFactory {

        public GroupInfoMembersInjectorFactory() {
        }

        @Override
        public AndroidInjector create(GroupInfoActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new GroupInfoMembersInjector(instance);
        }
    }

    /**
     * Writes apiCalls, not apiService, on the ProfileStartActivity type.
     */
    public final class ProfileMembersInjector implements ProfileStartActivityInjector {

        public ProfileMembersInjector(ProfileStartActivityImpl profileStartActivity) {
        }

        @Override
        public void inject(ProfileStartActivityImpl instance) {
            // The instance is of the Impl class, and the value is written through the
            // ProfileStartActivity type.
            ProfileStartActivity profileStartActivity = instance;
            ApiCalls appApiService = appComponent.provideApiCalls();
            if (appApiService == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            profileStartActivity.apiCalls = appApiService;
        }

    }

    public final class ProfileMembersInjectorFactory implements ProfileStartActivityInjector.ProfileStartActivityInjectorFactory {

        public ProfileMembersInjectorFactory() {
        }

        /**
         * Typed on ProfileStartActivityImpl, so this factory accepts the Impl class and not a
         * plain ProfileStartActivity.
         */
        @Override
        public AndroidInjector create(ProfileStartActivityImpl instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new ProfileMembersInjector(instance);
        }
    }

    /**
     * PinActivity gets only apiService, from the same per-call provideApiCalls lookup.
     */
    public final class PinActivityMembersInjector implements PinActivityInjector {

        public PinActivityMembersInjector(PinActivity pinActivity) {
        }

        @Override
        public void inject(PinActivity instance) {
            PinActivity pinActivity = instance;
            ApiCalls appApiService = appComponent.provideApiCalls();
            if (appApiService == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            pinActivity.apiService = appApiService;
        }

    }

    public final class PinActivityMembersInjectorFactory implements PinActivityInjector.PinActivityInjectorFactory {

        public PinActivityMembersInjectorFactory() {
        }

        @Override
        public AndroidInjector create(PinActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new PinActivityMembersInjector(instance);
        }
    }

    /**
     * PinSetting gets only apiService; nothing from the cached providers.
     */
    public final class PinSettingMembersInjector implements PinSettingInjector {

        public PinSettingMembersInjector(PinSetting pinSetting) {
        }

        @Override
        public void inject(PinSetting instance) {
            PinSetting pinSetting = instance;
            ApiCalls appApiService = appComponent.provideApiCalls();
            if (appApiService == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            pinSetting.apiService = appApiService;
        }

    }

    public final class PinSettingMembersInjectorFactory implements PinSettingInjector.PinSettingInjectorFactory {

        public PinSettingMembersInjectorFactory() {
        }

        @Override
        public AndroidInjector create(PinSetting instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new PinSettingMembersInjector(instance);
        }
    }

    /**
     * The one injector here that hands the ApiCalls to a setter instead of writing a field, so
     * whatever setApiCalls does also runs during injection.
     */
    public final class SyncContactsMembersInjector implements SynchronizeContactActivityInjector {

        public SyncContactsMembersInjector(SynchronizeContactActivity synchronizeContactActivity) {
        }

        @Override
        public void inject(SynchronizeContactActivity instance) {
            SynchronizeContactActivity synchronizeContactActivity = instance;
            ApiCalls appApiService = appComponent.provideApiCalls();
            if (appApiService == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            synchronizeContactActivity.setApiCalls(appApiService);
        }

    }

    public final class SyncContactsMembersInjectorFactory implements SynchronizeContactActivityInjector.SynchronizeContactActivityInjectorFactory {

        public SyncContactsMembersInjectorFactory() {
        }

        @Override
        public AndroidInjector create(SynchronizeContactActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new SyncContactsMembersInjector(instance);
        }
    }

    /**
     * StartActivity gets only apiService from provideApiCalls, unlike StartupActivity, which uses
     * the no-auth call.
     */
    public final class StartActivityMembersInjector implements StartActivityInjector {

        public StartActivityMembersInjector(StartActivity startActivity) {
        }

        @Override
        public void inject(StartActivity instance) {
            StartActivity startActivity = instance;
            ApiCalls appApiService = appComponent.provideApiCalls();
            if (appApiService == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            startActivity.apiService = appApiService;
        }

    }

    public final class StartActivityMembersInjectorFactory implements StartActivityInjector.StartActivityInjectorFactory {

        public StartActivityMembersInjectorFactory() {
        }

        @Override
        public AndroidInjector create(StartActivity instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new StartActivityMembersInjector(instance);
        }
    }

    /**
     * The instance is only taken, never written. An argument of another type still throws
     * ClassCastException (in the bridge method).
     */
    public final class MessagingServiceMembersInjector implements MyFirebaseMessagingServiceInjector {

        public MessagingServiceMembersInjector(MyFirebaseMessagingService messagingService) {
        }

        @Override
        public void inject(MyFirebaseMessagingService instance) {
            // The service has no injected members.
            MyFirebaseMessagingService messagingService = instance;
        }

    }

    public final class MessagingServiceMembersInjectorFactory implements MyFirebaseMessagingServiceInjector.MyFirebaseMessagingServiceInjectorFactory {

        public MessagingServiceMembersInjectorFactory() {
        }

        /**
         * Still rejects null, even though the injector it returns writes nothing into the service.
         */
        @Override
        public AndroidInjector create(MyFirebaseMessagingService instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new MessagingServiceMembersInjector(instance);
        }
    }

    /**
     * WebRtcCallService receives only its apiCalls field.
     */
    public final class CallServiceMembersInjector implements WebRtcCallServiceInjector {

        public CallServiceMembersInjector(WebRtcCallService callService) {
        }

        @Override
        public void inject(WebRtcCallService instance) {
            // The bridge method's cast comes before the null check, so a wrong type fails before
            // appComponent is asked. The ApiCalls goes into apiCalls here.
            WebRtcCallService callService = instance;
            ApiCalls appApiService = appComponent.provideApiCalls();
            if (appApiService == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            callService.apiCalls = appApiService;
        }

    }

    /**
     * Creates a CallServiceMembersInjector for each non-null service; the service is not stored.
     */
    public final class CallServiceMembersInjectorFactory implements WebRtcCallServiceInjector.WebRtcCallServiceInjectorFactory {

        public CallServiceMembersInjectorFactory() {
        }

        @Override
        public AndroidInjector create(WebRtcCallService instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new CallServiceMembersInjector(instance);
        }
    }

    /**
     * The only injector here whose dependency is an OfflineReceiptManager rather than ApiCalls; it
     * is fetched straight from appComponent with the same AppProvider call configSessionProvider
     * makes, and neither path caches it.
     */
    public final class StateMembersInjector implements DashboardFragmentInjector {

        public StateMembersInjector(DashboardFragment offlineReceiptHolder) {
        }

        @Override
        public void inject(DashboardFragment instance) {
            DashboardFragment offlineReceiptHolder = instance;
            OfflineReceiptManager appOfflineReceiptManager = appComponent.provideOfflineReceiptManager();
            if (appOfflineReceiptManager == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            // The local variable's name does not match its type; the value written is the
            // DashboardFragment's offlineReceiptManager.
            offlineReceiptHolder.offlineReceiptManager = appOfflineReceiptManager;
        }

    }

    public final class StateMembersInjectorFactory implements DashboardFragmentInjector.DashboardFragmentInjectorFactory {

        public StateMembersInjectorFactory() {
        }

        @Override
        public AndroidInjector create(DashboardFragment instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new StateMembersInjector(instance);
        }
    }

    /**
     * ChatSettingsFragment receives the ApiCalls under its apiCalls field.
     */
    public final class SettingsMembersInjector implements ChatSettingsFragmentInjector {

        public SettingsMembersInjector(ChatSettingsFragment chatSettingsFragment) {
        }

        @Override
        public void inject(ChatSettingsFragment instance) {
            ChatSettingsFragment chatSettingsFragment = instance;
            ApiCalls appApiService = appComponent.provideApiCalls();
            if (appApiService == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            chatSettingsFragment.apiCalls = appApiService;
        }

    }

    public final class SettingsMembersInjectorFactory implements ChatSettingsFragmentInjector.ChatSettingsFragmentInjectorFactory {

        public SettingsMembersInjectorFactory() {
        }

        @Override
        public AndroidInjector create(ChatSettingsFragment instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new SettingsMembersInjector(instance);
        }
    }

    /**
     * CallLogsFragment gets both the ApiCalls and the shared ViewModelFactory, in that order.
     */
    public final class CacheMembersInjector implements CallLogsFragmentInjector {

        public CacheMembersInjector(CallLogsFragment callLogsFragment) {
        }

        @Override
        public void inject(CallLogsFragment instance) {
            // The ApiCalls check comes first, so on null neither apiService nor viewModelFactory
            // is set.
            CallLogsFragment callLogsFragment = instance;
            ApiCalls appApiService = appComponent.provideApiCalls();
            if (appApiService == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            callLogsFragment.apiService = appApiService;
            callLogsFragment.viewModelFactory = viewModelFactoryProvider.get();
        }

    }

    public final class CacheMembersInjectorFactory implements CallLogsFragmentInjector.CallLogsFragmentInjectorFactory {

        public CacheMembersInjectorFactory() {
        }

        @Override
        public AndroidInjector create(CallLogsFragment instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new CacheMembersInjector(instance);
        }
    }

    /**
     * MyProfileFragment gets only apiCalls, after the null check.
     */
    public final class ConfigMembersInjector implements MyProfileFragmentInjector {

        public ConfigMembersInjector(MyProfileFragment myProfileFragment) {
        }

        @Override
        public void inject(MyProfileFragment instance) {
            MyProfileFragment myProfileFragment = instance;
            ApiCalls appApiService = appComponent.provideApiCalls();
            if (appApiService == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            myProfileFragment.apiCalls = appApiService;
        }

    }

    public final class ConfigMembersInjectorFactory implements MyProfileFragmentInjector.MyProfileFragmentInjectorFactory {

        public ConfigMembersInjectorFactory() {
        }

        @Override
        public AndroidInjector create(MyProfileFragment instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new ConfigMembersInjector(instance);
        }
    }

    /**
     * SettingsFragment gets only apiCalls, from the same provideApiCalls lookup as
     * ChatSettingsFragment.
     */
    public final class PrefsHolderMembersInjector implements SettingsFragmentInjector {

        public PrefsHolderMembersInjector(SettingsFragment settingsFragment) {
        }

        @Override
        public void inject(SettingsFragment instance) {
            SettingsFragment settingsFragment = instance;
            ApiCalls appApiService = appComponent.provideApiCalls();
            if (appApiService == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            settingsFragment.apiCalls = appApiService;
        }

    }

    public final class PrefsHolderMembersInjectorFactory implements SettingsFragmentInjector.SettingsFragmentInjectorFactory {

        public PrefsHolderMembersInjectorFactory() {
        }

        @Override
        public AndroidInjector create(SettingsFragment instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new PrefsHolderMembersInjector(instance);
        }
    }

    /**
     * BottomSheetOtpFragment gets only apiService, from the authenticated provideApiCalls rather
     * than the no-auth one.
     */
    public final class SessionMembersInjector implements BottomSheetOtpFragmentInjector {

        public SessionMembersInjector(BottomSheetOtpFragment bottomSheetOtpFragment) {
        }

        @Override
        public void inject(BottomSheetOtpFragment instance) {
            BottomSheetOtpFragment bottomSheetOtpFragment = instance;
            ApiCalls appApiService = appComponent.provideApiCalls();
            if (appApiService == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            bottomSheetOtpFragment.apiService = appApiService;
        }

    }

    public final class SessionMembersInjectorFactory implements BottomSheetOtpFragmentInjector.BottomSheetOtpFragmentInjectorFactory {

        public SessionMembersInjectorFactory() {
        }

        @Override
        public AndroidInjector create(BottomSheetOtpFragment instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new SessionMembersInjector(instance);
        }
    }

    /**
     * Makes no appComponent call and so has no null-return check; it writes the component's
     * Application and puts the shared ViewModelFactory into recentChatViewModelFactory.
     */
    public final class AppHolderMembersInjector implements RecentMsgFragmentInjector {

        public AppHolderMembersInjector(RecentMsgFragment recentMsgFragment) {
        }

        @Override
        public void inject(RecentMsgFragment instance) {
            RecentMsgFragment recentMsgFragment = instance;
            recentMsgFragment.mainApplication = application;
            recentMsgFragment.recentChatViewModelFactory = viewModelFactoryProvider.get();
        }

    }

    public final class AppHolderMembersInjectorFactory implements RecentMsgFragmentInjector.RecentMsgFragmentInjectorFactory {

        public AppHolderMembersInjectorFactory() {
        }

        @Override
        public AndroidInjector create(RecentMsgFragment instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new AppHolderMembersInjector(instance);
        }
    }

    /**
     * This sets only viewModelFactory. Unlike most injectors here, it takes nothing from
     * appComponent and cannot fail on a null ApiCalls.
     */
    public final class ViewMembersInjector implements ContactsFragmentInjector {

        public ViewMembersInjector(ContactsFragment contactsFragment) {
        }

        @Override
        public void inject(ContactsFragment instance) {
            (instance).viewModelFactory = viewModelFactoryProvider.get();
        }
    }

    public final class ViewMembersInjectorFactory implements ContactsFragmentInjector.ContactsFragmentInjectorFactory {

        public ViewMembersInjectorFactory() {
        }

        @Override
        public AndroidInjector create(ContactsFragment instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new ViewMembersInjector(instance);
        }
    }

    /**
     * Like ViewMembersInjector, writes one field, pendingReqViewModelFactory, from the shared
     * factory, and never touches appComponent.
     */
    public final class ServiceMembersInjector implements PendingReqFragmentInjector {

        public ServiceMembersInjector(PendingReqFragment pendingReqFragment) {
        }

        @Override
        public void inject(PendingReqFragment instance) {
            (instance).pendingReqViewModelFactory = viewModelFactoryProvider.get();
        }
    }

    public final class ServiceMembersInjectorFactory implements PendingReqFragmentInjector.PendingReqFragmentInjectorFactory {

        public ServiceMembersInjectorFactory() {
        }

        @Override
        public AndroidInjector create(PendingReqFragment instance) {
            if (instance == null) {
                throw new NullPointerException();
            }
            return new ServiceMembersInjector(instance);
        }
    }

    /**
     * A raw Provider, so it can be assigned to the typed recent chat field with only an unchecked
     * warning; get() returns Object, and the assignment relies on it being a RecentChatManager.
     */
    public static class PrefsProvider implements Provider {

        /**
         * Set once from the constructor argument and never checked, so a null AppProvider fails
         * only at the first get().
         */
        public final AppProvider appProvider;

        public PrefsProvider(AppProvider appProvider) {
            this.appProvider = appProvider;
        }

        @Override
        public Object get() {
            // Called on every get(); no value is kept, so any caching happens only in a
            // DoubleCheck wrapper around a consumer such as ChatDatabaseModule or
            // RepositoryFactory.
            RecentChatManager appRecentChatManager = appProvider.provideRecentChatManager();
            if (appRecentChatManager == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return appRecentChatManager;
        }
    }

    /**
     * Backs mainSessionProvider, supplying the MessageStore to ChatDatabaseModule and
     * RepositoryFactory.
     */
    public static class GroupProvider implements Provider {

        public final AppProvider appProvider;

        public GroupProvider(AppProvider appProvider) {
            this.appProvider = appProvider;
        }

        @Override
        public Object get() {
            MessageStore appMessageStore = appProvider.provideMessageStore();
            if (appMessageStore == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return appMessageStore;
        }
    }

    /**
     * Backs configSessionProvider, supplying the OfflineReceiptManager to ChatDatabaseModule.
     */
    public static class SettingsProvider implements Provider {

        public final AppProvider appProvider;

        public SettingsProvider(AppProvider appProvider) {
            this.appProvider = appProvider;
        }

        @Override
        public Object get() {
            OfflineReceiptManager appOfflineReceiptManager = appProvider.provideOfflineReceiptManager();
            if (appOfflineReceiptManager == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return appOfflineReceiptManager;
        }
    }

    /**
     * Backs mediaSessionProvider, supplying the MessageStatusManager to ChatDatabaseModule.
     */
    public static class MediaProvider implements Provider {

        public final AppProvider appProvider;

        public MediaProvider(AppProvider appProvider) {
            this.appProvider = appProvider;
        }

        @Override
        public Object get() {
            MessageStatusManager appMessageStatusManager = appProvider.provideMessageStatusManager();
            if (appMessageStatusManager == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return appMessageStatusManager;
        }
    }

    /**
     * Backs contactProvider, so its RosterRepository reaches RosterDatabaseModule,
     * GroupChatDatabaseModule and RepositoryFactory.
     */
    public static class ChatUtilsProvider implements Provider {

        public final AppProvider appProvider;

        public ChatUtilsProvider(AppProvider appProvider) {
            this.appProvider = appProvider;
        }

        @Override
        public Object get() {
            RosterRepository appRosterRepository = appProvider.provideRosterRepository();
            if (appRosterRepository == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return appRosterRepository;
        }
    }

    /**
     * Backs profileProvider, so its VcardRepository reaches the same three consumers as the roster
     * provider.
     */
    public static class UserProvider implements Provider {

        public final AppProvider appProvider;

        public UserProvider(AppProvider appProvider) {
            this.appProvider = appProvider;
        }

        @Override
        public Object get() {
            VcardRepository appVcardRepository = appProvider.provideVcardRepository();
            if (appVcardRepository == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return appVcardRepository;
        }
    }

    /**
     * Backs groupUserManagerProvider, whose only consumer is GroupChatDatabaseModule.
     */
    public static class ConfigProvider implements Provider {

        public final AppProvider appProvider;

        public ConfigProvider(AppProvider appProvider) {
            this.appProvider = appProvider;
        }

        @Override
        public Object get() {
            GroupUserManager appGroupUserManager = appProvider.provideGroupUserManager();
            if (appGroupUserManager == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return appGroupUserManager;
        }
    }

    /**
     * Backs pinProvider, supplying the CallLogManager to RepositoryFactory.
     */
    public static class ContextProvider implements Provider {

        public final AppProvider appProvider;

        public ContextProvider(AppProvider appProvider) {
            this.appProvider = appProvider;
        }

        @Override
        public Object get() {
            CallLogManager appCallLogManager = appProvider.provideCallLogManager();
            if (appCallLogManager == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return appCallLogManager;
        }
    }

    /**
     * Backs pinSessionProvider, which feeds DashboardViewModelFactory. Every get() calls
     * appProvider.provideApiCalls() anew, with the same null rule as the injectors.
     */
    public static class SessionProvider implements Provider {

        public final AppProvider appProvider;

        public SessionProvider(AppProvider appProvider) {
            this.appProvider = appProvider;
        }

        @Override
        public Object get() {
            // A null surfaces as NullPointerException inside whatever code called get(), which for
            // this provider is the DashboardViewModelFactory.
            ApiCalls appApiService = appProvider.provideApiCalls();
            if (appApiService == null) {
                throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return appApiService;
        }
    }
}
