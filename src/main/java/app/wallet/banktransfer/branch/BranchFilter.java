/*
 * Filter that narrows the adapter's branch list to names containing the query, ignoring case, and
 * hands the result back to the adapter for display.
 */
package app.wallet.banktransfer.branch;

import android.widget.Filter;

import bank.branch.BranchesItem;

import java.util.ArrayList;

public class BranchFilter extends Filter {

    private final BranchAdapter adapter;

    public BranchFilter(BranchAdapter branchAdapter) {
        super();
        this.adapter = branchAdapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {

        String charString = charSequence.toString();
        FilterResults filterResults = new FilterResults();
        // An empty query returns the full list itself rather than a copy, which brings back every
        // branch.
        if (charString.isEmpty()) {
            filterResults.values = adapter.branches;
        } else {
            ArrayList<BranchesItem> filteredList = new ArrayList<>();
            for (BranchesItem branch : adapter.branches) {
                // Both sides are lowercased, so "cen" matches a branch named "Central Branch".
                if (branch.name.toLowerCase().contains(charString.toLowerCase())) {
                    filteredList.add(branch);
                }
            }

            // When nothing matches, this list is empty and the view shows zero rows.
            filterResults.values = filteredList;

            if(filteredList.size() == 0) {
                charString.length();
            }

        }

        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Runs on the UI thread. The list is assigned and every row rebinds.
        adapter.filteredBranches = (ArrayList<BranchesItem>) filterResults.values;
        adapter.notifyDataSetChanged();
    }

}
