/*
 * A long press on a call-log row adds that row's room to the selection, redraws the row with a
 * selection payload and tells the dashboard the new count; a row whose room is already selected is
 * left unchanged.
 */
package app.calllog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.misarel.dashboard.DashboardActivity
import com.talvotra.utils.ItemClickSupport

class CallLogLongClickListener(private val fragment: CallLogsFragment) :
    ItemClickSupport.OnItemLongClickListener {
    override fun onItemLongClicked(parent: RecyclerView?, position: Int, v: View?): Boolean {
        val callLog = fragment.viewModel.callLogs[position]
        // This check keeps each room id in the selection at most once.
        if (!fragment.viewModel.selectedRoomIds.contains(callLog.roomId)) {
            fragment.viewModel.selectedRoomIds.add(callLog.roomId)
            val bundle = Bundle()
            bundle.putInt("notify_selection", 4)
            bundle.putBoolean("notify_is_selected", true)
            fragment.mAdapter.notifyItemChanged(position, bundle)
            (fragment.activity as DashboardActivity).updateSelectedCount(
                fragment.viewModel.selectedRoomIds.size,
                true
            )
        }
        // Returning true consumes the long press.
        return true
    }
}
