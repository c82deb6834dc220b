/*
 * Provides a RecyclerView adapter base with search filtering over a generic item list, leaving
 * view holder creation, binding and match testing to subclasses. It keeps origList as the full set
 * and itemList as the displayed set, and both start as the constructor's list. ItemFilter always
 * filters from origList with hasSearchKey, then replaces itemList and redraws every row, so both
 * narrowing and widening a query work from the complete data.
 */
package app.contacts

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView

abstract class GenericSearchAdapter<T, VH : MessageViewHolder>(itemList: List<T>) :
    RecyclerView.Adapter<VH>(), Filterable {
    private var itemList: List<T>
    private var origList: List<T>

    fun getItem(position: Int): T {
        return itemList[position]
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getFilter(): Filter {
        return ItemFilter()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return setViewHolder(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindData(holder, getItem(position), position)
    }

    /**
     * Non-empty payloads go to the partial onBindData overload, and an empty payload list falls
     * back to the full bind.
     */
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            onBindData(holder, getItem(position), position, payloads)
        }
    }

    protected abstract fun setViewHolder(parent: ViewGroup): VH

    protected abstract fun onBindData(holder: VH, item: T, position: Int)

    protected abstract fun onBindData(holder: VH, item: T, position: Int, payloads: MutableList<Any>)

    // Whether the item matches the typed search key
    protected abstract fun hasSearchKey(item: T, key: String): Boolean

    private inner class ItemFilter : Filter() {
        /**
         * Android's Filter runs this method off the UI thread and publishResults on it, so only
         * publishResults touches itemList.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filterString = constraint.toString()
            val results = FilterResults()
            val list: List<T> = origList
            val result: MutableList<T> = ArrayList()
            val total = list.size
            // An empty query or an empty origList returns origList itself, which restores the full
            // list. For example, with origList [a, b, c] and a key only b matches, itemList
            // becomes [b] with count 1.
            if (constraint.isNotEmpty() && origList.size > 0) {
                var item: T
                for (i in 0 until total) {
                    item = list[i]
                    if (hasSearchKey(item, filterString)) {
                        result.add(item)
                    }
                }
                results.values = result
                results.count = result.size
            } else {
                results.values = origList
                results.count = origList.size
            }
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Copying into a new ArrayList stops itemList from sharing a reference with origList.
            itemList = ArrayList(results.values as ArrayList<T>)
            notifyDataSetChanged()
        }
    }

    init {
        this.itemList = itemList
        origList = itemList
    }
}
