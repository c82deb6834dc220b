package app.dashboard2;

import android.app.Application;

import app.chat.store.CallLogManager;
import app.chat.store.MessageStore;
import app.chat.store.RecentChatManager;
import app.chat.store.RosterRepository;
import app.chat.store.VcardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<DashboardRepository> {
    public final Provider<RecentChatManager> contactManagerProvider;
    public final Provider<RosterRepository> rosterDatabaseManagerProvider;
    public final Provider<CallLogManager> chatDatabaseManagerProvider;
    public final Provider<VcardRepository> vcardDatabaseManagerProvider;
    public final Provider<MessageStore> groupUserDatabaseManagerProvider;
    public final Provider<Application> applicationProvider;

    public RepositoryFactory(Provider<RecentChatManager> provider, Provider<RosterRepository> provider2, Provider<CallLogManager> provider3, Provider<VcardRepository> provider4, Provider<MessageStore> provider5, Provider<Application> provider6) {
        this.contactManagerProvider = provider;
        this.rosterDatabaseManagerProvider = provider2;
        this.chatDatabaseManagerProvider = provider3;
        this.vcardDatabaseManagerProvider = provider4;
        this.groupUserDatabaseManagerProvider = provider5;
        this.applicationProvider = provider6;
    }

    @Override
    public DashboardRepository get() {
        Provider<RecentChatManager> provider = this.contactManagerProvider;
        RecentChatManager recentChatManager = provider.get();
        Provider<RosterRepository> provider2 = this.rosterDatabaseManagerProvider;
        RosterRepository rosterRepository = provider2.get();
        Provider<CallLogManager> provider3 = this.chatDatabaseManagerProvider;
        CallLogManager callLogManager = provider3.get();
        Provider<VcardRepository> provider4 = this.vcardDatabaseManagerProvider;
        VcardRepository vcardRepository = provider4.get();
        Provider<MessageStore> provider5 = this.groupUserDatabaseManagerProvider;
        MessageStore messageStore = provider5.get();
        Provider<Application> provider6 = this.applicationProvider;
        Application application = provider6.get();
        return new DashboardRepository(recentChatManager, rosterRepository, callLogManager, vcardRepository, messageStore, application);
    }
}
