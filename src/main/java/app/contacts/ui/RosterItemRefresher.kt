/*
 * Observes a pair whose first element is a jid, finds the first roster in the view model list
 * whose trimmed jid matches, refreshes its vcard and notifies the adapter with a payload bundle;
 * unmatched jids are ignored.
 */
package app.contacts.ui

import android.os.Bundle
import androidx.lifecycle.Observer

/**
 * Refreshes the profile image of the roster whose jid matches the observed value.
 */
class RosterItemRefresher<T>(private val viewModel:ContactsFragment):Observer<T> {
    override fun onChanged(o:T) {
        (o as Pair<*, *>).let { l ->
            viewModel.viewModel.rosterList.let {
                val index = it.indexOfFirst { roster -> roster.jid.trim() == (l.first as String).trim() }
                if (index!=-1){
                    it[index].vcard.refresh()
                    val bundle=Bundle()
                    bundle.putInt("notify_profile_icon",2)
                    ContactsFragment.getAdapter(viewModel).notifyItemChanged(index,bundle)
                }
            }
        }
    }
}
