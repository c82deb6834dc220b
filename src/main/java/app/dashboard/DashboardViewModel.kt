package app.dashboard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DiffUtil
import app.call.CallLogUtils
import app.dashboard2.DashboardRepository
import app.chat.store.DataCleaner
import app.network.ApiCalls
import com.talvotra.utils.Utils
import com.talvotra.model.CallLogs
import com.talvotra.model.Message
import com.talvotra.model.Recent
import com.talvotra.model.Roster
import com.talvotra.models.PendingListData
import com.talvotra.models.RecentSearch
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.LinkedList

/**
 * State shared by the chat main screen's pages (recent chats, call logs, contacts, pending
 * requests): the lists their adapters hold, the selections, and the LiveData they observe. The
 * adapters keep the same list objects as this model, so a load fills those lists in place and
 * then posts the change.
 */
class DashboardViewModel(@JvmField val repository: DashboardRepository, val callLogApi: ApiCalls) : ViewModel() {

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /** Recent chats as the recent-chat adapter shows them; [recentChatList] holds this list. */
    val recentList = LinkedList<Recent>()
    @JvmField val recentChatList = MutableLiveData<LinkedList<Recent>>()
    /** Null asks the page to rebind the whole list. */
    @JvmField val recentDiff = MutableLiveData<DiffUtil.DiffResult?>()
    val selectedRecentChats = ArrayList<Recent>()
    val selectedRecentPositions = ArrayList<Int>()
    @JvmField val selectedMessages = ArrayList<String>()
    /** Typing states the recent-chat rows show: (chat jid, user id, typing). */
    val updateTriples = ArrayList<Triple<String, String, Boolean>>()

    @JvmField val recentUpdates = MutableLiveData<String>()
    @JvmField val contactUpdates = MutableLiveData<String>()
    @JvmField val groupCreated = MutableLiveData<String>()
    @JvmField val groupChanges = MutableLiveData<String>()
    @JvmField val profileUpdates = MutableLiveData<String>()
    @JvmField val typingStatus = MutableLiveData<String>()
    @JvmField val messageDeleted = MutableLiveData<String>()
    @JvmField val chatStatus = MutableLiveData<String>()
    @JvmField val deleteModeUpdate = MutableLiveData<String>()
    /** True when the server's recent chats have been stored, so the list is read again. */
    @JvmField val fetchResult = MutableLiveData<Boolean>()
    @JvmField val recentJid = MutableLiveData<Pair<String, Any?>>()
    /** A chat read again for a group event: (jid, its recent row or null when gone). */
    @JvmField val recentChatUpdate = MutableLiveData<Pair<String, Recent?>>()
    @JvmField val filteredRecentChats = MutableLiveData<List<Recent>>()
    @JvmField val filteredContacts = MutableLiveData<List<Roster>>()
    /** (number of matching messages, the matches). */
    @JvmField val filteredMessages = MutableLiveData<Pair<Int, ArrayList<RecentSearch>>>()
    /** Positions whose pinned icon changed. */
    @JvmField val adapterMode = MutableLiveData<Int>()
    /** Positions whose read/unread icon changed. */
    @JvmField val adapterSource = MutableLiveData<Int>()

    /** Contacts as the contacts adapter shows them; [diffLiveData] tells the changes. */
    val rosterList = ArrayList<Roster>()
    val nicknameList = ArrayList<String>()
    @JvmField val rosterLiveData = MutableLiveData<List<Roster>>()
    @JvmField val diffLiveData = MutableLiveData<DiffUtil.DiffResult>()
    @JvmField val refreshLiveData = MutableLiveData<Boolean>()
    @JvmField val rosterChangedLiveData = MutableLiveData<Pair<String, Any?>>()
    @JvmField val rosterUpdateLiveData = MutableLiveData<String>()
    @JvmField val listLiveData = MutableLiveData<List<Roster>>()
    @JvmField val contactsUpdateLiveData = MutableLiveData<String>()

    @JvmField val mPendingList = ArrayList<PendingListData>()

    /** Call logs as the call-log adapter shows them; [callLogDiffResult] tells the changes. */
    val callLogs = ArrayList<CallLogs>()
    val callLogList = MutableLiveData<List<CallLogs>>()
    val selectedRoomIds = ArrayList<String>()
    val callLogDiffResult = MutableLiveData<DiffUtil.DiffResult>()

    /**
     * The chat service's message broadcasts: a message received (com.contus.msgcallback) has the
     * recent chats read again, so its chat's row leads with it; then the message id, or that of a
     * message whose status changed (com.contus.msgstatus), is posted on [recentUpdates], which
     * redraws its row. Nothing is posted before the page has read the list once.
     */
    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.contus.msgcallback") {
                val mid = Utils.getGSONInstance().fromJson(intent.getStringExtra("message"), Message::class.java)?.mid ?: return
                viewModelScope.launch {
                    readRecentChats()
                    recentUpdates.value = mid
                }
            } else if (recentChatList.value != null) {
                recentUpdates.value = intent.getStringExtra("messageId")
            }
        }
    }

    init {
        // The call-log page only observes callLogDiffResult, so the logs are read (newest first)
        // as soon as the model is made.
        viewModelScope.launch { loadCallLogs() }
        LocalBroadcastManager.getInstance(repository.application).registerReceiver(messageReceiver,
                IntentFilter("com.contus.msgcallback").apply { addAction("com.contus.msgstatus") })
    }

    override fun onCleared() {
        LocalBroadcastManager.getInstance(repository.application).unregisterReceiver(messageReceiver)
    }

    /**
     * Reads the recent chats (pinned first, newest first) into [recentList] and posts it; the page
     * rebinds the whole list.
     */
    fun fetchRecentChats() {
        viewModelScope.launch { readRecentChats() }
    }

    // One read of the recent chats at a time, in the order asked: an older read (a message's
    // broadcast) finishing after a newer one (after a pin) would show rows the newer one replaced.
    private val recentReads = Mutex()

    private suspend fun readRecentChats() = recentReads.withLock {
        val recents = repository.getRecentChats()
        recentList.clear()
        recentList.addAll(recents)
        recentChatList.value = recentList
        recentDiff.value = null
    }

    /**
     * Reads the recent row of jid again after a group event and posts it with the jid.
     */
    fun postGroupEvent(jid: String, event: String) {
        viewModelScope.launch {
            recentChatUpdate.value = Pair(jid, repository.getRecentChatOfUser(jid))
        }
    }

    /**
     * Searches recent chats, contacts and messages for searchKey; each result is posted on its own
     * LiveData.
     */
    fun callFilterRecentChatsAsync(searchKey: String) {
        // A search replaces the one before it (the next letter typed), whose matches would
        // otherwise be added to the new ones.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            launch { filterRecentChats(searchKey) }
            launch { filterContacts(searchKey) }
            launch { filterMessages(searchKey) }
        }
    }

    private var searchJob: Job? = null

    /**
     * Reads the chat contacts and posts the changes against the shown list on [diffLiveData].
     */
    fun refreshContacts() {
        viewModelScope.launch {
            rosterLiveData.value = repository.getRostersList()
            RosterDiffTask(this@DashboardViewModel)(this)
        }
    }

    /**
     * Pins (or unpins) the selected chats and reads the list again, so pinned chats lead; the
     * pin time orders the pinned chats.
     */
    fun pinSelectedChats(pin: Boolean) {
        val jids = selectedRecentChats.map { it.jid }
        viewModelScope.launch {
            // On the main thread, where the chats page's rows reload the same cached recents as
            // they are drawn: from another thread a row drawn between the change and its store
            // undid the change.
            for (jid in jids) {
                repository.recentChatDatabaseManager.setRecentPinned(jid, pin, if (pin) Utils.getCurrentTime() else null)
            }
            fetchRecentChats()
        }
    }

    /**
     * Marks the selected chats read (their unread count cleared) or unread, then posts each
     * changed position on [adapterSource].
     */
    fun markSelectedChats(unread: Boolean) {
        val jids = selectedRecentChats.map { it.jid }
        val positions = ArrayList(selectedRecentPositions)
        viewModelScope.launch {
            // On the main thread, as the pins are.
            for (jid in jids) repository.recentChatDatabaseManager.markUnread(jid, unread)
            for (position in positions) adapterSource.value = position
        }
    }

    /**
     * Deletes the selected chats (their messages and recent rows), reads the list again and posts
     * [message] on [deleteModeUpdate].
     */
    fun deleteSelectedChats(message: String) {
        val jids = selectedRecentChats.map { it.jid }
        viewModelScope.launch {
            withContext(ioDispatcher) {
                for (jid in jids) {
                    DataCleaner.messageStore.deleteChatMessages(jid)
                    repository.recentChatDatabaseManager.deleteRecentByJid(jid)
                }
            }
            fetchRecentChats()
            deleteModeUpdate.value = message
        }
    }

    fun computeDiff(callback: DiffUtil.Callback): DiffUtil.DiffResult = DiffUtil.calculateDiff(callback)

    /** Reads the call logs again and posts the changes on [callLogDiffResult]. */
    fun refreshCallLogs() {
        viewModelScope.launch { loadCallLogs() }
    }

    /** Uploads the unsynced call logs, then pulls the server's ones (CallLogUploadTask). */
    fun uploadCallLogs() {
        viewModelScope.launch { CallLogUploadTask(this@DashboardViewModel)(this) }
    }

    /** Deletes the logs of the rooms on the server, then here; listener hears of it on the main thread. */
    fun deleteCallLogs(roomIds: List<String>, listener: CallLogUtils.CallLogListener) {
        viewModelScope.launch(ioDispatcher) {
            CallLogUtils.apiCalls = callLogApi
            CallLogUtils.deleteCallLog(roomIds, listener)
        }
    }
}
