package app.chat2;

import app.dashboard2.ChatStorageHolder;
import app.dashboard2.DatabaseManagers;
import app.dashboard2.RosterHolder;

import javax.inject.Provider;

/**
 * Builds a ChatViewModel from three providers. Each get call asks every provider again and makes a
 * new view model.
 */
public final class ChatViewModelFactory implements dagger.internal.Factory {
	public final Provider<ChatStorageHolder> chatRepositoryProvider;
	public final Provider<RosterHolder> userRepositoryProvider;
	public final Provider<DatabaseManagers> messageRepositoryProvider;

	public ChatViewModelFactory(Provider<ChatStorageHolder> provider, Provider<RosterHolder> provider2, Provider<DatabaseManagers> provider3) {
		this.chatRepositoryProvider = provider;
		this.userRepositoryProvider = provider2;
		this.messageRepositoryProvider = provider3;
	}

	@Override
	public Object get() {
		ChatStorageHolder chatRepository = this.chatRepositoryProvider.get();
		RosterHolder userRepository = this.userRepositoryProvider.get();
		DatabaseManagers messageRepository = this.messageRepositoryProvider.get();
		// Arguments go in constructor order: storage holder, roster holder, then database
		// managers.
		ChatViewModel chatViewModel = new ChatViewModel(chatRepository, userRepository, messageRepository);
		return chatViewModel;
	}
}
