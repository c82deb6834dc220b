/*
 * Shows the user's currencies as RecyclerView rows, each with a "name (abbreviation)" title, a
 * balance, a primary marker, a Picasso-loaded icon and an option button. onCreateViewHolder
 * inflates a row, and CurrencyViewHolder finds its views once. onBindViewHolder refills every one
 * of those views from the item at the position, because rows are recycled. The constructor's list
 * is kept by reference and read directly by getItemCount and onBindViewHolder.
 */
package app.ui.wallet.currencies.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.currencies.UserCurrenciesItem;

import java.util.List;

public class CurrencyListAdapter extends RecyclerView.Adapter {

    public OnCurrencySelectedListener listener;

    public interface OnCurrencySelectedListener {
        void onCurrencySelected(UserCurrenciesItem currency);
    }

    public List<UserCurrenciesItem> currencies;

    public CurrencyListAdapter(List<UserCurrenciesItem> currencies, OnCurrencySelectedListener listener) {

        this.currencies = currencies;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CurrencyViewHolder viewHolder = (CurrencyViewHolder) holder;

        UserCurrenciesItem currency = currencies.get(position);

        String abbreviationSuffix = " (" + currency.abbreviation + ")";
        // concat is called on name, so name must not be null; a name "Euro" with abbreviation
        // "EUR" gives the title "Euro (EUR)".
        String title = currency.name.concat(abbreviationSuffix);
        viewHolder.name.setText(title);

        CustomFontTextView textId = viewHolder.balance;
        String currencySymbol = currency.symbol;
        String availableBalance = currency.availableBalance;

        // Symbol and balance are joined with no space: "$" and "12.50" give "Balance: $12.50".
        textId.setText("Balance: " + currencySymbol + availableBalance);

        // Only the value 1 marks a primary currency. Both branches set visibility because a
        // recycled row may still show the marker from its previous item.
        if (currency.isPrimary == 1) {
            viewHolder.primary.setVisibility(View.VISIBLE);
        } else {
            viewHolder.primary.setVisibility(View.GONE);
        }

        String imageUrl = "https://cdn.example/currency/".concat(currency.image);
        Picasso.get().load(imageUrl)
                .placeholder(R.drawable.ic_add_circle)
                .into(viewHolder.icon);

        // The option button is disabled while only one currency is listed
        if (currencies.size() == 1) {
            // Checked against the whole list size at bind time, so rows already bound keep their
            // button state until they are bound again.
            viewHolder.option.setVisibility(View.INVISIBLE);
            viewHolder.option.setEnabled(false);
        } else {
            viewHolder.option.setVisibility(View.VISIBLE);
            viewHolder.option.setEnabled(true);
        }

        // A new click listener is set on each bind, replacing the one a recycled row held for its
        // earlier currency.
        viewHolder.option.setOnClickListener(new CurrencyItemClickListener(this, currency));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_currency_recycler_row, parent, false);
        return new CurrencyViewHolder(view);
    }

    public class CurrencyViewHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView name;
        public CustomFontTextView primary;
        public CustomFontTextView balance;
        public ImageView icon;
        public ImageView option;

        public CurrencyViewHolder(View itemView) {
            super(itemView);

            name = (CustomFontTextView) itemView.findViewById(R.id.text_id_currency);
            primary = (CustomFontTextView) itemView.findViewById(R.id.text_primary);
            balance = (CustomFontTextView) itemView.findViewById(R.id.text_id_balance);
            icon = (ImageView) itemView.findViewById(R.id.icon_id_currency);
            option = (ImageView) itemView.findViewById(R.id.currency_option);
        }
    }
}
