package app.contacts.ui

import android.os.Parcelable
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil

/**
 * Keeps the scroll position of the contacts list while the adapter is updated.
 */
class RecyclerStateRestorer<T> (private val fragment:ContactsFragment) :Observer<T> {
    override fun onChanged(o1: T) {
        (o1 as DiffUtil.DiffResult).let {
            // Layout state is saved before the adapter change and restored after it, so the list
            // keeps its scroll position.
            val posToJumpTo:Parcelable = fragment.contactsRecyclerView.layoutManager?.onSaveInstanceState() as Parcelable
            it.dispatchUpdatesTo(fragment.rosterAdapter)
            fragment.contactsRecyclerView.layoutManager?.onRestoreInstanceState(posToJumpTo)
        }
    }
}
