/*
 * Shows activity entries grouped by date: one row per key of the given map, each with the date
 * text and a nested RecyclerView driven by a fresh ActivityEntryAdapter over that date's list. Row
 * order follows the HashMap's iteration order, not date order. The key list is rebuilt whenever a
 * row view is created, and binding reads positions from it.
 */
package app.ui.settings.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.activity.PostActivity;

public class DateGroupAdapter extends RecyclerView.Adapter {

    public Context context;

    /**
     * Holds only the group bound last; each bind overwrites it.
     */
    public List<PostActivity> currentGroup;
    public List<String> dateKeys = new ArrayList<>();

    public HashMap<String, List<PostActivity>> groups;

    public DateGroupAdapter(Context context, HashMap<String, List<PostActivity>> activityGroups) {
        this.context = context;
        this.groups = activityGroups;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rawView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_recycler_date_raw, viewGroup,false);

        ButterKnife.bind(this, rawView);

        // With 3 groups the nested loops below add all 3 keys three times, giving 9 entries;
        // binding uses positions 0 to 2, which is the first pass in map iteration order.
        dateKeys.clear();

        for(int index=0; index < groups.size(); index++) {

            for(String key : groups.keySet()) {
                dateKeys.add(String.valueOf(key));
            }
        }

        return new DateGroupHolder(rawView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        final DateGroupHolder dateGroupHolder = (DateGroupHolder)viewHolder;
        dateGroupHolder.dateView.setText(dateKeys.get(i));

        currentGroup = groups.get(dateKeys.get(i));
        // Each bind sets a new layout manager and adapter on the nested list, so a recycled row
        // shows the newly bound group.
        dateGroupHolder.entriesList.setLayoutManager(new LinearLayoutManager(context));
        ActivityEntryAdapter adapter = new ActivityEntryAdapter(context, currentGroup);
        dateGroupHolder.entriesList.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        // Counts map entries, so positions match the first pass of dateKeys.
        return groups.size();
    }

    public class DateGroupHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView dateView;
        public RecyclerView entriesList;

        public DateGroupHolder(@NonNull View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.actvity_date_tv);
            entriesList = itemView.findViewById(R.id.activity_main_recycler);
        }
    }
}
