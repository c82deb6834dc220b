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
    public final Provider<RecentChatManager> recentChatManagerProvider;
    public final Provider<RosterRepository> rosterRepositoryProvider;
    public final Provider<CallLogManager> callLogManagerProvider;
    public final Provider<VcardRepository> vcardRepositoryProvider;
    public final Provider<MessageStore> messageStoreProvider;
    public final Provider<Application> applicationProvider;

    public RepositoryFactory(Provider<RecentChatManager> recentChatManagerProvider, Provider<RosterRepository> rosterRepositoryProvider, Provider<CallLogManager> callLogManagerProvider, Provider<VcardRepository> vcardRepositoryProvider, Provider<MessageStore> messageStoreProvider, Provider<Application> applicationProvider) {
        this.recentChatManagerProvider = recentChatManagerProvider;
        this.rosterRepositoryProvider = rosterRepositoryProvider;
        this.callLogManagerProvider = callLogManagerProvider;
        this.vcardRepositoryProvider = vcardRepositoryProvider;
        this.messageStoreProvider = messageStoreProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public DashboardRepository get() {
        RecentChatManager recentChatManager = this.recentChatManagerProvider.get();
        RosterRepository rosterRepository = this.rosterRepositoryProvider.get();
        CallLogManager callLogManager = this.callLogManagerProvider.get();
        VcardRepository vcardRepository = this.vcardRepositoryProvider.get();
        MessageStore messageStore = this.messageStoreProvider.get();
        Application application = this.applicationProvider.get();
        return new DashboardRepository(recentChatManager, rosterRepository, callLogManager, vcardRepository, messageStore, application);
    }
}
