package app.contacts.ui

import android.os.Parcelable
import r.r.v_2
import r.w.e.g.c

/**
 * Keeps the scroll position of the contacts list while the adapter is updated.
 */
class RecyclerStateRestorer<T> (private val fragment:ContactsFragment) :v_2<T> {
    override fun a(o1: T) {
        (o1 as c).let {
            // Layout state is saved before the adapter change and restored after it, so the list
            // keeps its scroll position.
            val posToJumpTo:Parcelable = fragment.contactsRecyclerView.layoutManager?.onSaveInstanceState() as Parcelable
            it.a(fragment.mAdapter)
            fragment.contactsRecyclerView.layoutManager?.onRestoreInstanceState(posToJumpTo)
        }
    }
}
