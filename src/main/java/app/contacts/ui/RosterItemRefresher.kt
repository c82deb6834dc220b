package app.contacts.ui

import android.os.Bundle
import j.l
import r.r.v_2

/**
 * Refreshes the profile image of the roster whose jid matches the observed value.
 */
class RosterItemRefresher<T>(private val viewModel:ContactsFragment):v_2<T> {
    override fun a(o:T) {
        (o as l<*, *>).let { l ->
            viewModel.viewModel.rosterListAdapter.let {
                // Jids are compared after trimming both sides; only the first matching roster is
                // refreshed.
                val index = it.indexOfFirst { roster -> roster.jid.trim() == (l.a_5 as String).trim() }
                // No matching roster leaves the adapter untouched.
                if (index!=-1){
                    it[index].vcard.refresh()
                    // Passing a payload bundle to notifyItemChanged allows a partial rebind of the
                    // row instead of a full one.
                    val bundle=Bundle()
                    bundle.putInt("notify_profile_icon",2)
                    ContactsFragment.getAdapter(viewModel).notifyItemChanged(index,bundle)
                }
            }
        }
    }
}
