/*
 * Searches stored messages for a query string and returns the matches as RecentSearch entries,
 * together with their count. It loads every non-deleted message through the DAO session and sorts
 * them newest first. It then keeps only "text" and "auto_text" messages whose body contains the
 * query.
 */
package app.dashboard2

import app.base.MisaRelApplication
import com.talvotra.dao.MessageDao
import com.talvotra.model.Message
import com.talvotra.models.RecentSearch
import java.util.Locale

class FilterMessagesJob (val dashBoardRepository: DashboardRepository,val  query: String,)  {

    suspend operator fun invoke (): Pair<Int, java.util.ArrayList<RecentSearch>> {

            var searchedMsgCount = 0
            val searchedMessages = java.util.ArrayList<RecentSearch>()

            val messageDao = MisaRelApplication.getDaoSession().messageDao
            val builder = messageDao.queryBuilder()
            // Only rows not deleted are loaded.
            builder.where(MessageDao.Properties.IsDeleted.eq(false))
            val messageList = builder.list()
            // Sorts by msgTime in descending order, so the results come out newest first; for
            // example, times 5, 9, 2 become 9, 5, 2.
            messageList.sortWith(Comparator { o1: Message, o2: Message -> compareValues(o2.msgTime, o1.msgTime) })
            for (message in messageList) {
                val messageObject = message.getMsgBody()
                if (messageObject != null) {
                    // Other message types, and messages with no body, are skipped.
                    if (messageObject.messageType == "text" || messageObject.messageType == "auto_text"
                    ) {
                            // Both sides are lowercased with the default locale, so this is a
                            // case-insensitive substring test, and an empty query matches every
                            // text message.
                            if (messageObject.message.lowercase(Locale.getDefault())
                                .contains(query.lowercase(Locale.getDefault()))
                            ) {
                                val recentSearch = RecentSearch(
                                    message.chatUser,
                                    message.mid,
                                    "Message",
                                    message.chatType,
                                    true
                                )
                                searchedMessages.add(recentSearch)

                                searchedMsgCount++
                            }
                        }
                    }
                }


        // The count always equals the list size, since both change together.
        return Pair(searchedMsgCount, searchedMessages)
    }


}
