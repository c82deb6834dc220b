/*
 * Lists currencies in a RecyclerView, showing each as its name followed by its abbreviation in
 * brackets. Each row has an icon that Picasso loads from a CDN path built from the item's image
 * name. A row tap hands the bound item to the CurrencyClickListener given at construction.
 */
package app.ui.wallet.currencies.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.currencies.AllCurrenciesItem;

import java.util.List;

public class CurrencyAdapter extends RecyclerView.Adapter {

    /**
     * Currency items
     */
    public List<AllCurrenciesItem> currencies;

    /**
     * Click callback listener
     */
    public CurrencyClickListener listener;

    public CurrencyAdapter(List<AllCurrenciesItem> currencies, CurrencyClickListener listener) {
        this.currencies = currencies;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CurrencyViewHolder viewHolder = (CurrencyViewHolder) holder;
        AllCurrenciesItem currency = currencies.get(position);
        // For name Euro and abbreviation EUR the row text is Euro (EUR).
        String abbr = " (" + currency.abbreviation + ")";
        viewHolder.text.setText(currency.name.concat(abbr));
        // Picasso shows post_placeholder until the download finishes. Loading into the same
        // ImageView again replaces the pending request when the row is recycled.
        Picasso.get().load("https://cdn.example/currency/".concat(currency.image)).placeholder(R.drawable.post_placeholder).into(viewHolder.icon);
        // The lambda captures the item itself, so the click reports the currency bound to the row
        // at that moment.
        viewHolder.row.setOnClickListener(view -> listener.onCurrencyClicked(currency));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates all_currency_recycler_row without attaching it, because RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_currency_recycler_row, parent, false);
        return new CurrencyAdapter.CurrencyViewHolder(view);
    }

    public class CurrencyViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon, check;
        public CustomFontTextView text;
        public RelativeLayout row;

        public CurrencyViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon_id_currency);
            text = itemView.findViewById(R.id.text_id_currency);
            check = itemView.findViewById(R.id.check_id_currency);
            row = itemView.findViewById(R.id.currency_recycler_row);
        }
    }

    /**
     * Receives the item the user tapped. The adapter calls it from the row's click handler on the
     * main thread.
     */
    public interface CurrencyClickListener {
        /**
         * Click event from {@link CurrencyAdapter}
         *
         * @param currency the item from the {@link CurrencyAdapter}
         */
        void onCurrencyClicked(AllCurrenciesItem currency);
    }
}
