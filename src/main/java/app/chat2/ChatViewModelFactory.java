/*
 * Dagger factory that builds a ChatViewModel from three injected providers for message storage,
 * the roster and the database managers. Each get() call asks every provider again and returns a
 * new view model. Nothing is cached here, so any scoping comes from the providers.
 */
package app.chat2;

import app.dashboard2.ChatStorageHolder;
import app.dashboard2.DatabaseManagers;
import app.dashboard2.RosterHolder;

import javax.inject.Provider;

public final class ChatViewModelFactory implements dagger.internal.Factory {
	public final Provider<ChatStorageHolder> messageRepositoryProvider;
	public final Provider<RosterHolder> userRepositoryProvider;
	public final Provider<DatabaseManagers> groupRepositoryProvider;

	public ChatViewModelFactory(Provider<ChatStorageHolder> messageRepositoryProvider, Provider<RosterHolder> userRepositoryProvider, Provider<DatabaseManagers> groupRepositoryProvider) {
		this.messageRepositoryProvider = messageRepositoryProvider;
		this.userRepositoryProvider = userRepositoryProvider;
		this.groupRepositoryProvider = groupRepositoryProvider;
	}

	@Override
	public Object get() {
		// The three providers are queried in this fixed order on every call.
		ChatStorageHolder messageRepository = this.messageRepositoryProvider.get();
		RosterHolder userRepository = this.userRepositoryProvider.get();
		DatabaseManagers groupRepository = this.groupRepositoryProvider.get();
		return new ChatViewModel(messageRepository, userRepository, groupRepository);
	}
}
