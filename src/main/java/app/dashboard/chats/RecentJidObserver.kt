package app.dashboard.chats

import android.os.Bundle
import androidx.lifecycle.Observer

class RecentJidObserver<T>(private val fragment: RecentMsgFragment) : Observer<T> {
    override fun onChanged(jidPair: T) {
        // The value is a Pair whose first element is the jid string. The second element is not
        // read.
        val jid = (jidPair as Pair<*, *>)
        // Both jids are trimmed so surrounding whitespace cannot stop a match. -1 means the chat
        // is not listed, and then nothing is refreshed.
        // Before the page has read its list the first read draws the row.
        val position = (fragment.viewModel.recentChatList.value ?: return).indexOfFirst { item ->
            item.jid.trim() == (jid.first as String).trim()
        }
        if (position != -1) {
            val bundle = Bundle()
            bundle.putInt("notify_profile_icon", 2)
            fragment.mAdapter.notifyItemChanged(position, bundle)
        }
    }
}
