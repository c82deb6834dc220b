/*
 * Dagger factory that builds a new SmartReplyViewModel on each get call, taking the message,
 * roster and group repositories from its three providers.
 */
package app.chat2;

import app.dashboard2.ChatStorageHolder;
import app.dashboard2.DatabaseManagers;
import app.dashboard2.RosterHolder;

import javax.inject.Provider;

public final class SmartReplyViewModelFactory implements dagger.internal.Factory {
    public final Provider<ChatStorageHolder> messageRepositoryProvider;
    public final Provider<DatabaseManagers> groupRepositoryProvider;

    public final Provider<RosterHolder> userRepositoryProvider;

    public SmartReplyViewModelFactory(Provider<ChatStorageHolder> messageRepositoryProvider, Provider<RosterHolder> userRepositoryProvider, Provider<DatabaseManagers> groupRepositoryProvider) {
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.groupRepositoryProvider = groupRepositoryProvider;
    }

    @Override
    public Object get() {
        // Arguments follow the view model constructor's order: messages, users, then groups. Each
        // call yields a fresh instance, and each provider is queried again.
        return new SmartReplyViewModel(this.messageRepositoryProvider.get(), this.userRepositoryProvider.get(), this.groupRepositoryProvider.get());
    }
}
