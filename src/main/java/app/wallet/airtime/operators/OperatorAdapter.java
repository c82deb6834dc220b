/*
 * Shows a searchable list of airtime operators in a RecyclerView. The constructor points items and
 * filteredItems at the same list. items stays the full source, while OperatorFilter replaces
 * filteredItems with the matches. getItemCount and onBindViewHolder read only filteredItems. Each
 * bound row gets the operator name, a logo that Picasso loads from a URL built from the operator
 * id, and an OperatorClickListener that carries that row's item.
 */
package app.wallet.airtime.operators;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.airtime.model.payment.OperatorsItem;
import app.constants.AppConstants;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OperatorAdapter extends RecyclerView.Adapter implements Filterable {

    public List<OperatorsItem> items;
    public List<OperatorsItem> filteredItems;
    public OperatorListener listener;

    public OperatorAdapter(Context context, List<OperatorsItem> items, OperatorListener listener) {
        this.listener = listener;
        this.items = items;
        // Both fields start as the same list, so until a filter runs the rows show every item in
        // its given order.
        this.filteredItems = items;

    }


    public interface OperatorListener {
    }


    @Override
    public Filter getFilter() {
        // Each call makes a new filter that reads items and writes filteredItems on this adapter.
        return new OperatorFilter(this);
    }


    public class OperatorViewHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView name;
        public RelativeLayout row;
        public CircleImageView logo;

        public OperatorViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.text_country_name);
            row = itemView.findViewById(R.id.country_recycler_raw);
            logo = itemView.findViewById(R.id.img_country_flag);
        }
    }


    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only OperatorViewHolder instances.
        OperatorViewHolder operatorHolder = (OperatorViewHolder) holder;
        OperatorsItem data = filteredItems.get(position);
        operatorHolder.name.setText(data.name);

        // Example: for id 5 the URL is the prefix followed by "5-2.png".
        String url = AppConstants.OPERATOR_LOGO_URL_PREFIX + data.id + "-2" + ".png";
        // The placeholder shows while the logo loads and stays if the load fails.
        Picasso.get().load(url).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(operatorHolder.logo);

        // The listener captures the item itself rather than its position, so a click selects the
        // operator that was bound to the row.
        operatorHolder.row.setOnClickListener(
                new OperatorClickListener(this, data)
        );
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_country_raw, parent, false);
        return new OperatorViewHolder(itemView);
    }

}
