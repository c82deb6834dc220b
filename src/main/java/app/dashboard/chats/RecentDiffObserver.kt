/*
 * Applies the recent-chat diff to the adapter while keeping the list's scroll state; a null result
 * means no diff is available, and the whole list is redrawn instead.
 */
package app.dashboard.chats

import android.os.Parcelable
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import app.util2.getTagName
import com.talvotra.utils.LogMessage

class RecentDiffObserver<T>(private val fragment: RecentMsgFragment) : Observer<T> {
    override fun onChanged(recentChatDiffResult: T) {
        // The nullable cast lets a null emission reach the full-refresh branch instead of
        // throwing.
        val diffResult = recentChatDiffResult as DiffUtil.DiffResult?
        LogMessage.i(getTagName(fragment), "recentChatDiffResult observed")
        if (diffResult == null) {
            fragment.mAdapter.notifyDataSetChanged()
        } else {
            // Keep the scroll position across the diff update
            val state = fragment.listRecent.layoutManager?.onSaveInstanceState() as Parcelable
            diffResult.dispatchUpdatesTo(fragment.mAdapter)
            fragment.listRecent.layoutManager?.onRestoreInstanceState(state)
        }
    }
}
