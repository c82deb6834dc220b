/*
 * Routes a LiveData String value to a ContactsFragment by kind: kind 0 refreshes the vcard of the
 * roster entry with a matching jid and rebinds that row, and kind 1 filters the roster adapter
 * while the dashboard pager shows page 2. Any other kind throws NullPointerException.
 */
package unnamed

import android.text.TextUtils
import androidx.lifecycle.Observer
import app.contacts.ui.ContactsFragment
import com.misarel.dashboard.DashboardActivity

class RosterUpdateObserver<T>(@JvmField val kind: Int, @JvmField val target: Any?) : Observer<T> {
    override fun onChanged(value: T) {

       if(kind==0) {
           val jid = value as String
           val roster = target as ContactsFragment
           val position = roster.viewModel.rosterList.indexOfFirst { rosterModel ->
               TextUtils.equals(
                   rosterModel.getJid(),
                   jid
               )
           }
           // indexOfFirst gives -1 when no jid matches, so unknown jids change nothing.
           if (position >= 0) {
               target.viewModel.rosterList.get(position).vcard.refresh()
               target.rosterAdapter.notifyItemChanged(position)
           }


           return
       }
        if(kind==1){
            val searchKey =value as String
            val dashboardActivity = (target as ContactsFragment).getActivity() as DashboardActivity
            if (dashboardActivity.getViewPager().currentItem == 2) {
                target.rosterAdapter.filter.filter(searchKey)
            }

            return
        }

        throw NullPointerException()
    }
}
