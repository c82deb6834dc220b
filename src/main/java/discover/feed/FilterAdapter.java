/*
 * Shows category filters as rows in a RecyclerView and reports taps back to a listener. Each bind
 * takes the CategorySelection at its position, sets its name, picks one of two rounded backgrounds
 * from its selected flag and attaches a FilterItemClickListener, which hands the whole list and
 * the tapped item to FilterListener. The adapter never changes a selection itself, so the listener
 * has to update the flags and notify the adapter before the new look shows.
 */
package discover.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.data.api.category.CategorySelection;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {

    /**
     * The backing list is shared by reference with FilterItemClickListener, and its size is the
     * row count, so it must not be null.
     */
    public List<CategorySelection> items;
    public Context context;
    public FilterAdapter.FilterListener listener;

    public FilterAdapter(List<CategorySelection> items, Context context, FilterAdapter.FilterListener listener) {

        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder simpleHolder, int position) {

        // The cast holds because onCreateViewHolder only ever builds a FilterViewHolder.
        FilterAdapter.FilterViewHolder holder = (FilterAdapter.FilterViewHolder) simpleHolder;

        CategorySelection item = items.get(position);

        holder.nameText.setText(item.category);

        // Change background if selected
        if (item.selected) {
            holder.rowLayout.setBackground(
                    context.getResources().getDrawable(R.drawable.curved_border_bg_discover2));
        } else {
            holder.rowLayout.setBackground(
                    context.getResources().getDrawable(R.drawable.curved_border_bg_discover));
        }

        // An item whose id is 999 swaps its text for the more icon; both visibilities are set on
        // every bind because holders are recycled.
        if (item.id != 999) {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.moreIcon.setVisibility(View.GONE);
        } else {
            holder.nameText.setVisibility(View.GONE);
            holder.moreIcon.setVisibility(View.VISIBLE);
        }

        // On Click Listener for item
        holder.rowLayout.setOnClickListener(
                new FilterItemClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterAdapter
                .FilterViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favourite_filter_row, parent, false));
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView nameText;
        public ImageView moreIcon;
        public RelativeLayout rowLayout;

        public FilterViewHolder(View itemView) {
            super(itemView);

            nameText = (CustomFontTextView) itemView.findViewById(R.id.text_id_filter_name);
            moreIcon = itemView.findViewById(R.id.img_more);
            rowLayout = itemView.findViewById(R.id.filter_recycler_row);
        }
    }


    public interface FilterListener {
        void onFilterSelected(List<CategorySelection> items, CategorySelection selectedItem);
    }

}
