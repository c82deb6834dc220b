/*
 * Captures one filter item at bind time and, on click, passes the adapter's current item list
 * together with that item to the adapter's FilterListener.
 */
package discover.feed;

import android.view.View;

import app.data.api.category.CategorySelection;

public class FilterItemClickListener implements View.OnClickListener {
    public final FilterAdapter adapter;
    public final CategorySelection item;

    public FilterItemClickListener(FilterAdapter adapter, CategorySelection item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onFilterSelected(adapter.items, item);
    }
}
