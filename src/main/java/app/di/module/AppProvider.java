/*
 * Declares what AppModule supplies: the chat stores and two ApiCalls clients that differ in token
 * handling.
 */
package app.di.module;

import app.chat.store.CallLogManager;
import app.chat.store.GroupUserManager;
import app.chat.store.MessageStatusManager;
import app.chat.store.MessageStore;
import app.chat.store.OfflineReceiptManager;
import app.chat.store.RecentChatManager;
import app.chat.store.RosterRepository;
import app.chat.store.VcardRepository;
import app.network.ApiCalls;

public interface AppProvider {
    GroupUserManager provideGroupUserManager();

    RosterRepository provideRosterRepository();

    CallLogManager provideCallLogManager();

    VcardRepository provideVcardRepository();

    RecentChatManager provideRecentChatManager();

    /**
     * In AppModule, this client has no token interceptor or authenticator, unlike provideApiCalls.
     */
    ApiCalls provideApiCallsNoAuth();

    MessageStatusManager provideMessageStatusManager();

    MessageStore provideMessageStore();

    ApiCalls provideApiCalls();

    OfflineReceiptManager provideOfflineReceiptManager();
}
