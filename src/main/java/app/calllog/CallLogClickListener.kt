/*
 * Handles a tap on a call-log row: it either opens the item or toggles its selection, then reports
 * the selection size to the dashboard activity.
 */
package app.calllog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.misarel.dashboard.DashboardActivity
import com.talvotra.utils.ItemClickSupport

class CallLogClickListener(private val fragment: CallLogsFragment) : ItemClickSupport.OnItemClickListener {
    override fun onItemClicked(parent: RecyclerView?, position: Int, view: View) {
        // Selection mode is on whenever any room id is selected, so a tap then changes the
        // selection instead of opening the item.
        if (fragment.viewModel.selectedRoomIds.isEmpty()) {
            fragment.handleItemClick(view, position)
        } else {
            fragment.toggleSelection(position)
        }
        (fragment.activity as DashboardActivity).updateSelectedCount(
            fragment.viewModel.selectedRoomIds.size,
            false
        )
    }
}
