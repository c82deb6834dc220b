/*
 * Dagger factory that assembles a ChatStorageHolder from six dependencies: the message store, the
 * recent-chat, offline-receipt and message-status managers, the Application and a
 * MediaAvailability. Every get call pulls one value from each provider, in the order the fields
 * are declared, and passes them to the holder's constructor in that same order. A new holder is
 * produced per call; the providers decide whether the values inside are shared.
 */
package app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;

import app.chat.store.MessageStatusManager;
import app.chat.store.MessageStore;
import app.chat.store.OfflineReceiptManager;
import app.chat.store.RecentChatManager;

import app.dashboard2.ChatStorageHolder;

import com.talvotra.utils.MediaAvailability;

import javax.inject.Provider;

/** Provides {@link ChatStorageHolder} for {@link DatabaseModule}. */
public final class ChatDatabaseModule implements Factory {
  public final DatabaseModule module;
  public final Provider<MessageStore> databaseManagerProvider;
  public final Provider<RecentChatManager> recentChatProvider;
  public final Provider<OfflineReceiptManager> offlineReceiptProvider;
  public final Provider<MessageStatusManager> messageStatusProvider;
  public final Provider<Application> applicationProvider;
  public final Provider<MediaAvailability> mediaAvailabilityProvider;

  /**
   * Only stores the references; no provider is called until get, so constructing this factory
   * resolves nothing.
   */
  public ChatDatabaseModule(DatabaseModule module, Provider<MessageStore> databaseManagerProvider,
      Provider<RecentChatManager> recentChatProvider, Provider<OfflineReceiptManager> offlineReceiptProvider,
      Provider<MessageStatusManager> messageStatusProvider, Provider<Application> applicationProvider,
      Provider<MediaAvailability> mediaAvailabilityProvider) {
    this.module = module;
    this.databaseManagerProvider = databaseManagerProvider;
    this.recentChatProvider = recentChatProvider;
    this.offlineReceiptProvider = offlineReceiptProvider;
    this.messageStatusProvider = messageStatusProvider;
    this.applicationProvider = applicationProvider;
    this.mediaAvailabilityProvider = mediaAvailabilityProvider;
  }

  @Override
  public Object get() {
    // Providers are resolved one after another before the holder exists; if any of them throws,
    // get fails and no holder is built.
    MessageStore databaseManager = databaseManagerProvider.get();
    RecentChatManager recentChatDatabaseManager = recentChatProvider.get();
    OfflineReceiptManager offlineReceiptDatabaseManager = offlineReceiptProvider.get();
    MessageStatusManager messageStatusDatabaseManager = messageStatusProvider.get();
    Application application = applicationProvider.get();
    MediaAvailability mediaAvailability = mediaAvailabilityProvider.get();
    // Argument order here has to follow the ChatStorageHolder constructor's parameter order.
    ChatStorageHolder holder = new ChatStorageHolder(databaseManager, recentChatDatabaseManager,
        offlineReceiptDatabaseManager, messageStatusDatabaseManager, application, mediaAvailability);
    // Throws NullPointerException with this message if the holder is null, so no null is injected.
    Preconditions.checkNotNull(holder, "Cannot return null from a non-@Nullable @Provides method");
    return holder;
  }
}
