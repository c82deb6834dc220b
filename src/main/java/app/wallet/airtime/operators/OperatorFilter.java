/*
 * Runs a case-insensitive substring search over operator names. Filter runs performFiltering off
 * the main thread to build the matches from adapter.items. It then runs publishResults on the main
 * thread, which swaps the matches into adapter.filteredItems.
 */
package app.wallet.airtime.operators;

import android.widget.Filter;

import app.airtime.model.payment.OperatorsItem;

import java.util.ArrayList;

public class OperatorFilter extends Filter {


    public final OperatorAdapter adapter;

    public OperatorFilter(OperatorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        String charString = constraint.toString();
        FilterResults filterResults = new FilterResults();
        if (charString.isEmpty()) {
            // An empty query hands back the full list object itself, not a copy.
            filterResults.values = adapter.items;
        } else {
            ArrayList<OperatorsItem> filteredList = new ArrayList<>();
            for (OperatorsItem data : adapter.items) {

                // Example: query "BC" matches the name "Abc Mobile" because both sides are
                // lower-cased.
                if (data.name.toLowerCase().contains(charString.toLowerCase())) {
                    filteredList.add(data);
                }
            }

            filterResults.values = filteredList;

            if(filteredList.size() == 0){
                charString.length();
            }
        }

        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // Assigns the filtered list, then redraws every row.
        adapter.filteredItems = (ArrayList<OperatorsItem>) results.values;
        adapter.notifyDataSetChanged();
    }

}
