/*
 * In RECENT mode only, a long press adds the chat and its position to the view model's selection,
 * passes the selection to the dashboard and redraws the row. A chat that is already selected
 * changes nothing.
 */
package app.dashboard.chats

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.chatlist.ChatListMode
import com.misarel.dashboard.DashboardActivity
import com.talvotra.utils.ItemClickSupport

class RecentLongClickListener(private val fragment: RecentMsgFragment) :
    ItemClickSupport.OnItemLongClickListener {
    override fun onItemLongClicked(parent: RecyclerView?, position: Int, v: View?): Boolean {
        if (fragment.mRecentChatListType == ChatListMode.RECENT) {
            val recentChat = fragment.viewModel.recentChatList.value!![position]
            if (!fragment.viewModel.selectedRecentChats.contains(recentChat)) {
                // The position is added only if missing, so each position appears in the list
                // once.
                if (!fragment.viewModel.selectedRecentPositions.contains(position))
                    fragment.viewModel.selectedRecentPositions.add(position)
                fragment.viewModel.selectedRecentChats.add(recentChat)
                (fragment.activity as DashboardActivity).updateSelectedChats(
                    fragment.viewModel.selectedRecentChats,
                    true
                )
                val selection = Bundle()
                selection.putInt(
                    "notify_selection",
                    4
                )
                fragment.mAdapter.notifyItemChanged(position, selection)
            }
        }
        // True is returned in every mode, so the long press is consumed even when nothing is
        // selected.
        return true
    }
}
