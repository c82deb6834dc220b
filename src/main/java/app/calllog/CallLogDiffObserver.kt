/*
 * Applies a computed diff of the call-log list to the adapter, and falls back to a full refresh
 * when the fragment forces one or the list holds a single entry.
 */
package app.calllog

import android.os.Parcelable
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil

public class CallLogDiffObserver<T>(private val fragment: CallLogsFragment) : Observer<T> {
    override fun onChanged(diffResult: T) {
        if (fragment.forceRefresh || fragment.mAdapter.callLogs.size == 1) {
            fragment.mAdapter.notifyDataSetChanged()
            // The force flag is cleared here, so it covers only one update.
            fragment.forceRefresh = false
        } else {
            // Keep the scroll position across the diff update
            val recyclerViewState =
                fragment.callLogsRecyclerView.layoutManager?.onSaveInstanceState() as Parcelable
            (diffResult as DiffUtil.DiffResult).dispatchUpdatesTo(fragment.mAdapter)
            fragment.callLogsRecyclerView.layoutManager?.onRestoreInstanceState(recyclerViewState)
        }
    }
}
