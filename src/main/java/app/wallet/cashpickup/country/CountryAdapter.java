/*
 * Shows transfer countries in a RecyclerView with name, ISO alpha-3 code and flag, and narrows
 * them through an Android Filter. The adapter keeps the full list and a displayed list. The filter
 * builds matches from the full list on a worker thread, then publishResults swaps the displayed
 * list on the main thread and refreshes. Row taps go through CountryClickListener, which needs the
 * listener to be a CashCountryFragment.
 */
package app.wallet.cashpickup.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import app.location.model.geo.TransferCountry;
import app.contacts.sync.AvatarHelper;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter implements Filterable {

    public List<TransferCountry> countries;
    /**
     * Displayed list. It starts as the same list object as countries and is replaced, not edited,
     * by the filter.
     */
    public List<TransferCountry> filteredCountries;

    /**
     * Country selection callback listener
     */
    public CountrySelectListener listener;

    public interface CountrySelectListener {}

    public CountryAdapter(Context context, List<TransferCountry> countries, CountrySelectListener listener) {
        this.listener = listener;
        this.countries = countries;
        this.filteredCountries = countries;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // Returns a new filter on each call that holds only the adapter, so all filter state lives
        // in the adapter's two lists.
        return new CountryFilter(this);
    }

    @Override
    public int getItemCount() {
        return filteredCountries.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder viewHolder = (CountryViewHolder) holder;
        TransferCountry country = filteredCountries.get(position);

        viewHolder.name.setText(country.name);
        viewHolder.code.setText(country.isoCodeAlpha3);

        // A null or empty flag name falls back to an avatar generated from the country name.
        // Otherwise Picasso loads the flag and shows image_placeholder while loading and on error.
        if (country.countryFlag == null || country.countryFlag.length() == 0) viewHolder.flag.setImageDrawable(AvatarHelper.createAvatar(country.name));
        else Picasso.get().load("https://cdn.example/flag/" + country.countryFlag).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(viewHolder.flag);
        // A fresh listener on each bind carries the country shown in this row.
        viewHolder.container.setOnClickListener(new CountryClickListener(this, country));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_country_raw, parent, false);
        return new CountryAdapter.CountryViewHolder(view);
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView name, code;
        public CircleImageView flag;
        public RelativeLayout container;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.text_country_name);
            code = itemView.findViewById(R.id.text_country_iso_code);
            container = itemView.findViewById(R.id.country_recycler_raw);
            flag = itemView.findViewById(R.id.img_country_flag);
        }
    }

    public static class CountryFilter extends Filter {

        private final CountryAdapter adapter;

        public CountryFilter(CountryAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // The constraint must not be null. An empty one restores the full list.
            final String filterPattern = constraint.toString();
            final FilterResults results = new FilterResults();
            if (filterPattern.isEmpty()) {
                results.values = adapter.countries;
            } else {
                final List<TransferCountry> filteredList = new ArrayList<>();

                // A country matches when its lowercase name contains the lowercase pattern or its
                // uppercase code contains the uppercase pattern. For example, ke matches Kenya by
                // name and KEN by code.
                for (final TransferCountry country : adapter.countries) if (country.name.toLowerCase().contains(filterPattern.toLowerCase()) || country.isoCodeAlpha3.toUpperCase().contains(filterPattern.toUpperCase())) filteredList.add(country);

                if (filteredList.size() == 0) {
                    filterPattern.length();
                }
                results.values = filteredList;
            }
            return results;
        }

        @Override
        public void publishResults(final CharSequence constraint, final FilterResults results) {
            // Runs on the main thread after performFiltering. The new list replaces the displayed
            // one wholesale, and notifyDataSetChanged invalidates all rows.
            adapter.filteredCountries = (ArrayList<TransferCountry>) results.values;
            adapter.notifyDataSetChanged();
        }
    }
}
