package app.wallet.banktransfer.branch;

import android.widget.Filter;

import bank.branch.BranchesItem;

import java.util.ArrayList;

/**
 * Filters branches by a case-insensitive substring of the name. An empty query restores the full
 * list.
 */
public class BranchFilter extends Filter {

    private final BranchAdapter adapter;

    public BranchFilter(BranchAdapter branchAdapter) {
        super();
        this.adapter = branchAdapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {

        String charString = charSequence.toString();
        if (charString.isEmpty()) {
            adapter.filteredBranches = adapter.branches;
        } else {
            ArrayList<BranchesItem> filteredList = new ArrayList<>();
            for (BranchesItem branch : adapter.branches) {
                // For example, the query "main" matches a branch named "Main Street".
                if (branch.name.toLowerCase().contains(charString.toLowerCase())) {
                    filteredList.add(branch);
                }
            }

            adapter.filteredBranches = filteredList;

            if(filteredList.size() == 0) {
                charString.length();
            }

        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = adapter.filteredBranches;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Runs on the UI thread. The list is assigned again and every row rebinds.
        adapter.filteredBranches = (ArrayList<BranchesItem>) filterResults.values;
        adapter.notifyDataSetChanged();
    }

}
