package app.di.module;

import app.chat.store.CallLogManager;
import app.chat.store.GroupUserManager;
import app.chat.store.MessageStatusManager;
import app.chat.store.MessageStore;
import app.chat.store.OfflineReceiptManager;
import app.chat.store.RecentChatManager;
import app.chat.store.RosterRepository;
import app.chat.store.VcardRepository;
import app.network.ApiService2;

/**
 * Contract implemented by AppModule. The two ApiService2 methods differ only in whether token
 * handling is attached.
 */
public interface AppProvider {
    GroupUserManager provideGroupUserManager();

    RosterRepository provideRosterRepository();

    CallLogManager provideCallLogManager();

    VcardRepository provideVcardRepository();

    RecentChatManager provideRecentChatManager();

    ApiService2 provideApiCallsNoAuth();

    MessageStatusManager provideMessageStatusManager();

    MessageStore provideMessageStore();

    ApiService2 provideApiCalls();

    OfflineReceiptManager provideOfflineReceiptManager();
}
