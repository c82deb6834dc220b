/*
 * Filters the adapter's full user list by a search query and hands the result back to the adapter.
 * performFiltering builds the matching list from allUsers, and publishResults swaps it into
 * filteredUsers and redraws the list.
 */
package app.follow2;

import android.widget.Filter;

import app.follow.FollowDataItem;

import java.util.ArrayList;

/** Follow list filter */
public class FollowFilter extends Filter {
    public final FollowListAdapter adapter;

    public FollowFilter(FollowListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {

        String filterPattern = charSequence.toString();
        FilterResults filterResults = new FilterResults();

        // An empty query returns the allUsers list object itself, so filteredUsers ends up
        // pointing at that same list.
        if (filterPattern.isEmpty()) {

            // performFiltering runs on a worker thread; publishResults assigns the list
            // on the main thread and refreshes.
            filterResults.values = adapter.allUsers;
        } else {

            ArrayList<FollowDataItem> filteredList = new ArrayList<>();

            for (FollowDataItem user: adapter.allUsers) {

                // The match ignores case and looks for the query anywhere in the first or last
                // name: the query "AN" matches a user named Anna or Logan.
                if (user.firstName.toLowerCase().contains(filterPattern.toLowerCase())
                  || user.lastName.toLowerCase().contains(filterPattern.toLowerCase())) {

                    filteredList.add(user);
                }
            }

            filterResults.values = filteredList;

            if (filteredList.size() == 0) {

                filterPattern.length();
            }

        }

        return filterResults;

    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResult) {
        adapter.filteredUsers = (ArrayList<FollowDataItem>) filterResult.values;
        adapter.notifyDataSetChanged();
    }
}
