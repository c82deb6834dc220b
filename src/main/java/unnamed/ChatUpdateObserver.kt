/*
 * Routes a LiveData String value to a RecentMsgFragment, with kind 0 to 8 choosing the reaction,
 * and every kind casting target to that fragment. Message updates rebind one adapter row, chat,
 * group and profile updates update the recent item in place or refresh the list if the chat is in
 * it, group events go to the view model, kind 6 switches between recent and search mode, and kind
 * 8 shows a toast. Any other kind throws NullPointerException.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.Observer
import app.dashboard.chats.RecentMsgFragment
import app.dashboard.chatlist.ChatListMode
import app.util2.getTagName
import com.misarel.dashboard.DashboardActivity
import com.talvotra.utils.LogMessage

class ChatUpdateObserver <T>(@JvmField val kind: Int, @JvmField val target: Any?): Observer<T> {

    override fun onChanged(value: T) {
       if(kind==0){
           val text = value as String
           // The double-bang throws if the recent list has no value yet, so kind 0 needs the list
           // loaded first.
           val recentList = (target as RecentMsgFragment).viewModel.recentChatList.value!!
           // TextUtils.equals also matches two nulls; no match gives -1. Example: mids [a, b, c]
           // and text "b" give index 1, so only row 1 is rebound.
           val index =
               recentList.indexOfFirst { recent -> TextUtils.equals(recent.mid, text) }
           if (index != -1) {
               // Sent as the RecyclerView payload so the adapter can do a partial rebind keyed by
               // notify_message_update.
               val bundle = Bundle()
               bundle.putInt(
                   "notify_message_update",
                   1
               )
               target.mAdapter.notifyItemChanged(index, bundle)
               return
           }
           return
       }

        if(kind==1){
            val text = value as String
            val fragment = target as RecentMsgFragment
            // A recent-chat list updates the single item, while other list types refresh only if
            // the chat is present.
            if (fragment.isListTypeRecentChat) {
                fragment.updateRecentItem(text, null)
            } else {
                fragment.refreshListIfChatPresent(text)
            }
            return
        }

        if(kind==2){
            target as RecentMsgFragment
           val text = value as String
            LogMessage.i(
                getTagName(target),
                "groupUpdatedLiveData observed"
            )

            if (target.isListTypeRecentChat) {
                target.updateRecentItem(text, null)
            } else {
                target.refreshListIfChatPresent(text)
            }
            return
        }

        if(kind==3){
            target as RecentMsgFragment
            val text = value as String
                    LogMessage.i(getTagName(target), "groupNewUserAddedLiveData observed")
                    if (target.isListTypeRecentChat) {
                        // Group events go through the view model tagged "group_events" instead of
                        // updating the item directly.
                        target.viewModel.postGroupEvent(text, "group_events")
                    } else target.refreshListIfChatPresent(text)
            return

        }

        if(kind==4){
            target as RecentMsgFragment
            val text = value as String
                    if (target.isListTypeRecentChat) {
                        target.viewModel.postGroupEvent(text, "group_events")
                    } else target.refreshListIfChatPresent(text)
            return
        }

        if(kind==5){
            target as RecentMsgFragment
            val text = value as String
                    if (target.isListTypeRecentChat) {
                        target.viewModel.postGroupEvent(text, "group_events")
                    } else target.refreshListIfChatPresent(text)
            return
        }

        if(kind==6){
            target as RecentMsgFragment
            val keyword = value as String
            val dashboardActivity = target.activity as DashboardActivity
            // Acts only while the view pager shows page 0; on other pages the keyword is ignored.
            if (dashboardActivity.getViewPager().currentItem == 0) {
                // An empty keyword restores RECENT mode; any other keyword switches to SEARCH and
                // starts filtering.
                if (keyword.length == 0) {
                    target.mRecentChatListType = ChatListMode.RECENT
                    target.setAdapterBasedOnSearchType()
                } else {
                    // searchKey is set first because the filter call below reads it back from the
                    // fragment.
                    target.searchKey = keyword

                    target.mRecentChatListType = ChatListMode.SEARCH
                    target.setAdapterBasedOnSearchType()

                    // Previous search results are cleared before the asynchronous filter is
                    // started.
                    target.mRecentSearchList.clear()
                    target.viewModel.callFilterRecentChatsAsync(target.searchKey)
                }


            }
            return
        }

        if(kind==7){
            target as RecentMsgFragment
            val text = value as String
            LogMessage.i(
                getTagName(target),
                "profileUpdatedLiveData observed"
            )
            if (target.isListTypeRecentChat) {
                val updateBundle = Bundle()
                // Payload key notify_profile_icon with value 2 is handed to updateRecentItem for
                // the profile change.
                updateBundle.putInt(
                    "notify_profile_icon",
                    2
                )
                target.updateRecentItem(
                    text,
                    updateBundle
                )
            } else {
                target.refreshListIfChatPresent(text)
            }
            return
        }

        if(kind==8){
            target as RecentMsgFragment
            val msg = value as String
            // The value here is the message text itself, shown briefly with the fragment's
            // context.
            Toast.makeText(target.context, msg, Toast.LENGTH_SHORT).show()
            return
        }

        // Reached only for a kind outside 0 to 8.
        throw NullPointerException()
    }

}
