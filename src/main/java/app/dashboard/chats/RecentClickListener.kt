/*
 * Dispatches taps on the recent-chat list based on the fragment's mode. Selection state lives in
 * two view-model lists, the selected chats and their positions, and this listener updates both
 * together. It then redraws the tapped row and hands the selected chats to the dashboard activity.
 * Taps with no adapter position are ignored.
 */
package app.dashboard.chats

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.chatlist.ChatListMode
import app.util2.isGroupRoster
import com.misarel.dashboard.DashboardActivity
import com.talvotra.utils.ItemClickSupport

/**
 * Handles taps on the recent chat list. With nothing selected a tap opens the chat; otherwise it
 * toggles the tapped chat in or out of the selection. In SEARCH mode a tap opens the row's chat.
 */
class RecentClickListener(private val fragment: RecentMsgFragment) :
    ItemClickSupport.OnItemClickListener {
    override fun onItemClicked(parent: RecyclerView?, position: Int, v: View?) {
        // RecyclerView reports NO_POSITION when a row's adapter position is unknown, so those taps
        // are dropped in both modes.
        if (fragment.mRecentChatListType == ChatListMode.RECENT
            && position != RecyclerView.NO_POSITION
        ) {
            val isSelectedRecentChatsEmpty =
                fragment.viewModel.selectedRecentChats.isEmpty()
            if (isSelectedRecentChatsEmpty) {
                fragment.handleOnItemClicked(position)
            } else {
                val selection = Bundle()
                selection.putInt("notify_selection", 4)
                // The list's current value must be non-null here; otherwise the !! throws.
                val recentChat = fragment.viewModel.recentChatList.value!![position]
                if (!fragment.viewModel.selectedRecentChats.contains(recentChat)) {
                    val selectedRoster = recentChat.roster
                    // This reads the first selected chat; the branch only runs with a non-empty
                    // selection, so index 0 exists.
                    if (!selectedRoster.isGroupRoster() && fragment.viewModel.selectedRecentChats[0]
                            .roster
                            .isGroupRoster().not() || fragment.viewModel.selectedRecentChats.isEmpty()
                            .not()
                    ) {
                        fragment.viewModel.selectedRecentChats.add(recentChat)
                        fragment.viewModel.selectedRecentPositions.add(position)
                    }
                } else {
                    fragment.viewModel.selectedRecentChats.remove(recentChat)
                    if (fragment.viewModel.selectedRecentPositions.contains(position)) {
                        fragment.viewModel.selectedRecentPositions.remove(position)
                    }
                }

                // The row is redrawn with the selection payload whether the chat was added,
                // removed or left unchanged.
                fragment.mAdapter.notifyItemChanged(position, selection)
                (fragment.activity as DashboardActivity).updateSelectedChats(
                    fragment.viewModel.selectedRecentChats,
                    false
                )
            }
        } else if (fragment.mRecentChatListType == ChatListMode.SEARCH && position != RecyclerView.NO_POSITION) {
            // A search row (this support's listener replaces the row's own): its chat opens.
            fragment.handleOnSearchItemClicked(position)
        }
    }
}
