/*
 * Shows one date group's activity entries in a RecyclerView, one row each with the entry's content
 * and its date. DateGroupAdapter builds a new instance for each bound group and passes in that
 * group's list. onCreateViewHolder inflates a row and wraps it in ActivityEntryHolder, and
 * onBindViewHolder fills the row from the list at that position. getItemCount reads its size from
 * the same list.
 */
package app.ui.settings.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

import app.activity.PostActivity;

public class ActivityEntryAdapter extends RecyclerView.Adapter {

    public List<PostActivity> entries = new ArrayList<>();

    /**
     * The context argument is not used; the given list itself is kept, so it is shared with the
     * caller rather than copied.
     */
    public ActivityEntryAdapter(Context context, List<PostActivity> activities) {
        this.entries = activities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View rawView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_recyc_raw, viewGroup,false);
        return new ActivityEntryHolder(rawView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        ActivityEntryHolder holder = (ActivityEntryHolder)viewHolder;
        holder.contentView.setText(entries.get(i).content);
        // The date is shown as given, prefixed by "on ".
        holder.dateView.setText("on "+entries.get(i).date);

    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public class ActivityEntryHolder extends RecyclerView.ViewHolder {
        public CustomFontTextView contentView;
        public CustomFontTextView dateView;

        public ActivityEntryHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.act_raw_text);
            dateView = itemView.findViewById(R.id.act_raw_date);
        }
    }
}
