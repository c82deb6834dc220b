/*
 * Shows a selectable list of categories, each with an icon, a name and a check mark. Row taps are
 * reported to a FilterListener either as the tapped CategoryItem or as its position, depending on
 * byItem. The selection names passed to the constructor are moved into selected on the first bind
 * and are matched against each item's category in index mode.
 */
package app.session;

import android.view.LayoutInflater;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.data.api.category.CategoryItem;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {

    public FilterListener listener;
    public List<CategoryItem> items;
    /**
     * Chooses how a tap is reported: true reports the CategoryItem, false reports the row
     * position.
     */
    public boolean byItem;
    /**
     * Holds the category names treated as chosen. It is filled from pendingCategories on the first
     * bind and grows with nothing afterwards.
     */
    public List<String> selected = new ArrayList<>();
    public List<String> pendingCategories = new ArrayList<>();

    /**
     * The categories list seeds the selected names. A copy is kept, so the caller's list stays its
     * own.
     */
    public FilterAdapter(Context context, List<CategoryItem> items, boolean byItem, List<String> categories, FilterListener listener) {
        this.items = items;
        this.byItem = byItem;
        pendingCategories = new ArrayList<>(categories);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // items has no null check, so a null list given to the constructor throws here.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, final int position) {
        FilterViewHolder holder = (FilterViewHolder) genericHolder;
        final CategoryItem item = items.get(position);
        holder.text.setText(item.category);
        // The icon URL is the fixed prefix plus the icon name. Picasso shows the post placeholder
        // while loading, scales the image to fit, and shows the avatar drawable on error.
        if (item.icon != null && !item.icon.isEmpty()) {
            String imageURL = "https://media.example/channel_category/".concat(item.icon);
            Picasso.get().load(imageURL).placeholder(R.drawable.ic_post_place_holder).fit().error(R.drawable.avatar).into(holder.icon);
        }
        // Pending names move into selected on the first bind and are then cleared (the adapter's
        // copy, not the caller's list). Later binds add nothing.
        selected.addAll(pendingCategories);
        pendingCategories.clear();
        if (!byItem) {
            // Matching uses exact, case-sensitive equality. For example, selected ["Music"]
            // matches the category "Music" but not "music".
            for (int i = 0; i < selected.size(); i++) {
                String s = selected.get(i);
                if (item.category.equals(s)) {
                    holder.check.setVisibility(View.VISIBLE);
                }
            }
        }

        if (items.get(position).isSelected) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.INVISIBLE);
        }

        // position is captured at bind time, so selectIndex reports the index the row had when it
        // was last bound.
        holder.row.setOnClickListener(view -> {
            if (byItem) { //By item
                listener.selectItem(item);
            } else if (holder.check.getVisibility() != View.INVISIBLE) { //By index
                listener.selectIndex(position);
            } else {
                listener.selectIndex(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_recycler_raw, viewGroup, false);
        return new FilterViewHolder(view);
    }

    /**
     * Looks up the row's icon, check mark, label and clickable container once when the row is
     * inflated.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView icon;
        public CustomFontTextView text;
        public RelativeLayout row;
        public ImageView check;

        public FilterViewHolder(View view) {
            super(view);
            this.icon = (CircleImageView) view.findViewById(R.id.icon_id_filter_recyc);
            this.check = (ImageView) view.findViewById(R.id.check_id_filter_recyc);
            this.text = (CustomFontTextView) view.findViewById(R.id.text_id_filter_recyc);
            this.row =  view.findViewById(R.id.filter_recycler_raw);
        }
    }

    /**
     * Exactly one method is called per tap, and byItem decides which one.
     */
    public interface FilterListener {
        void selectItem(CategoryItem item);

        void selectIndex(int index);
    }
}
