/*
 * Reacts to a tap on a group member row. It drops rapid repeat taps, stores the chosen position
 * and mobile number on the GroupInfoActivity, and picks a menu string array from the roster type
 * and the admin roles. The menu is shown through the activity's confirmDialog, and for unknown
 * contacts two add-contact entries are placed at the top of the list.
 */
package app.chat.groups

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.store.DataCleaner
import app.chat.ArrayResourceIds
import app.chat.ResourceIds
import com.misarel.activities.GroupInfoActivity
import com.talvotra.utils.ItemClickSupport

/**
 * Handles the click event of the users in the group.
 *
 */
class GroupUserClickListener(private val activity: GroupInfoActivity) : ItemClickSupport.OnItemClickListener {

    override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
        val newlyAddedTime = System.currentTimeMillis()
        // A tap less than 300 ms after the last accepted one is dropped, e.g. one at 250 ms; only
        // accepted taps move lastClickTime.
        if (newlyAddedTime - activity.lastClickTime < 300) {
            return
        }
        activity.lastClickTime = newlyAddedTime

        // When adding members is allowed, a tap on the final row does nothing here.
        if (position == activity.usersList.size - 1 && activity.isAddMemberAllowed) {
            return
        }
        activity.selectedPosition = position
        activity.mobileNo = activity.usersList[position].userInfo.mobileNo
        // The double-bang throws if the activity has no confirmDialog at this point.
        val confirmDialog = activity.confirmDialog!!
        val vcardSelected = activity.usersList[position]
        activity.isUnknownContactSelected = false
        val groupUser = DataCleaner.groupUserManager.getGroupUser(activity.groupJid, vcardSelected.jid)
        val items: Array<String>
        // Broadcast lists come first; otherwise an admin viewer gets the admin or plain user menu
        // depending on the tapped member's role, and anyone else gets the no-remove menu.
        if ("broadcast" == activity.groupInfo.rosterType) {
            items = activity.resources.getStringArray(ArrayResourceIds.array_broadcast_user_menu)
        } else if (activity.groupUser != null && activity.groupUser!!.isAdmin!!) {
            items = activity.resources.getStringArray(
                    if (groupUser != null && groupUser.isAdmin!!)
                        ArrayResourceIds.array_group_admin_user_menu
                    else
                        ArrayResourceIds.array_group_user_menu)
        } else {
            items = activity.resources.getStringArray(ArrayResourceIds.array_group_user_menu_noremove)
        }
        val rosters = DataCleaner.rosterRepository.getRosterByJid(vcardSelected.jid)
        if ("unknown_contact" == rosters.isActiveType) {
            activity.isUnknownContactSelected = true
            // Inserting at positions 0 and 1 shifts every base item down by two, which the
            // isUnknownContactSelected flag set above records.
            val itemsList = items.toMutableList()
            itemsList.add(0, activity.resources.getString(ResourceIds.add_contact))
            itemsList.add(1, activity.resources.getString(ResourceIds.add_existing_contact))
            confirmDialog.showListDialog("", itemsList.toTypedArray())
        } else {
            confirmDialog.showListDialog("", items)
        }

    }
}
