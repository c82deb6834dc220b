/*
 * Loads the dashboard's data from local storage: recent chats, contacts, call logs and search
 * results. Each method runs its query on the IO dispatcher through withContext, so callers can
 * suspend from the main thread. Some methods go through the injected store managers, while others
 * query the shared DAO session directly and then clear its cache. Message search is handed to
 * FilterMessagesJob, which receives this repository.
 */
package app.dashboard2

import android.app.Application
import app.base.MisaRelApplication
import app.chat.store.CallLogManager
import app.chat.store.MessageStore
import app.chat.store.RecentChatManager
import app.chat.store.RosterRepository
import app.chat.store.VcardRepository
import com.talvotra.dao.CallLogsDao
import com.talvotra.dao.RosterDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DashboardRepository(@JvmField val recentChatDatabaseManager: RecentChatManager, private val rosterDatabaseManager: RosterRepository,
                          private val callLogsDatabaseManager: CallLogManager, private val vCardDatabaseManager: VcardRepository,private val messageDatabaseManager: MessageStore, val application: Application) {
    val TAG = DashboardRepository::class.java.simpleName

    suspend fun getRecentChats() = withContext(
        Dispatchers.IO) {
        // The inner query skips rows with no MSG_TIME and sorts each row newest first by
        // PINNED_TIME if pinned, else by MSG_TIME. The outer ORDER BY then puts pinned rows ahead
        // of unpinned ones, so a chat pinned long ago still comes before an unpinned chat with a
        // fresh message.
        val localDatabaseRecentChats = MisaRelApplication.getDaoSession().getRecentDao().rawQueryRecent(
            "SELECT * FROM (select * from recent where MSG_TIME is not null ORDER BY CASE WHEN IS_CHAT_PINNED = 1 THEN PINNED_TIME ELSE MSG_TIME END DESC)" +
                    " recent order by IS_CHAT_PINNED desc;")
        // Clearing the session drops its cached entities, so the next query reads fresh rows
        // instead of reusing objects that were loaded earlier.
        MisaRelApplication.getDaoSession().clear()
        localDatabaseRecentChats.let {
            return@withContext localDatabaseRecentChats
        }
    }

    suspend fun getRecentChatOfUser(jid:String) = withContext(
        Dispatchers.IO) {
        val recentChat = recentChatDatabaseManager.getRecentByJid(jid)
        recentChat.let {
            return@withContext recentChat
        }
    }

    suspend fun getRostersList() = withContext(
        Dispatchers.IO) {
        val rosters = rosterDatabaseManager.getContactsByType("chat")
        rosters.let {
            return@withContext rosters
        }
    }

    suspend fun getContusRostersList() = withContext(Dispatchers.IO) {
        // Both conditions passed to where() must hold, so a row needs RosterType "chat" and also
        // IsActiveType "ContusContact".
        val rosters = MisaRelApplication.getDaoSession().getRosterDao().queryBuilder().where(RosterDao.Properties.RosterType.eq("chat") , RosterDao.Properties.IsActiveType.eq("ContusContact")).list()
        MisaRelApplication.getDaoSession().clear()
        rosters.let {
            return@withContext rosters
        }
    }

    suspend fun filterContactsList(searchKey: String) = withContext(Dispatchers.IO) {
        val filteredContactsList = vCardDatabaseManager.searchRosterWithNickName(searchKey)
        filteredContactsList.let {
            return@withContext filteredContactsList
        }
    }

    suspend fun getCallLogs() = withContext(Dispatchers.IO) {
        // Returns the newest call first. Unlike the other direct DAO queries, this one does not
        // clear the session.
        MisaRelApplication.getDaoSession().getCallLogsDao().queryBuilder().orderDesc(CallLogsDao.Properties.CallTime).list()
    }

    suspend fun filterRecentChatList(searchKey: String) = withContext(Dispatchers.IO) {
        val filteredRecentChatList = recentChatDatabaseManager.searchRecentWithNickName(searchKey)
        filteredRecentChatList.let {
            return@withContext filteredRecentChatList
        }

    }

    suspend fun filterMessageList(searchKey: String) = withContext(Dispatchers.IO) {
        // Creates the job with this repository and calls it at once. Its result becomes this
        // method's return value.
        FilterMessagesJob(this@DashboardRepository, searchKey)()
    }

}
