/*
 * Bundles the chat stores for messages, recent chats, offline receipts and message status with the
 * application and media availability. It casts the application to MisaRelApplication at
 * construction and owns a CompositeDisposable and a set of mutable flags.
 */
package app.dashboard2

import android.app.Application
import app.base.MisaRelApplication
import app.chat.store.MessageStatusManager
import app.chat.store.MessageStore
import app.chat.store.OfflineReceiptManager
import app.chat.store.RecentChatManager
import com.talvotra.utils.MediaAvailability
import io.reactivex.disposables.CompositeDisposable

class ChatStorageHolder(
    val messageDatabaseManager: MessageStore,
    val recentChatDatabaseManager: RecentChatManager,
    val offlineReceiptDatabaseManager: OfflineReceiptManager,
    val messageStatusDatabaseManager: MessageStatusManager,
    val application: Application,

    val mediaAvailability: MediaAvailability
) {
    /**
     * Throws ClassCastException if application is not a MisaRelApplication.
     */
    var mobileApp = application as MisaRelApplication
    /**
     * Collects Rx subscriptions; once this composite is disposed, any disposable added later is
     * disposed at once.
     */
    val disposables = CompositeDisposable()

    /**
     * The flags carry no logic here and their defaults are mixed, some true and some false, so
     * check each one before relying on it.
     */
    var isConnected = false
    var isLoading = false
    var isInitialized = true
    var isPaused = false
    var isReady = true
    var isOnline = false
    var isEnabled = true
    var isVisible = false
    var isActive = true
    var isRefreshing = false
    var isStarted = true
    var isAttached = true
    var isRegistered = true
    var isSelected = false
    var isDirty = true
}
