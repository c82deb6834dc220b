/*
 * Backs a searchable RecyclerView of countries. allCountries keeps the full list and
 * filteredCountries the rows on screen, and CountryFilter builds a new subset from a query and
 * installs it. Each row shows the name and the country code with a leading plus sign. It also
 * shows either a remotely loaded flag or an avatar generated from the name, and gets a
 * CountryClickListener bound to that row's country.
 */
package app.wallet.ui.airtime.country;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import app.airtime.model.country.AirtimeCountry;
import app.contacts.sync.AvatarHelper;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * The full list that every filter pass searches.
     */
    public List<AirtimeCountry> allCountries;
    /**
     * The rows now shown; publishResults replaces this list.
     */
    public List<AirtimeCountry> filteredCountries;
    /**
     * Must be an AirtimeCountryFragment for the cast in CountryClickListener to succeed.
     */
    public OnCountrySelectedListener listener;

    public CountryAdapter(
            Context context,
            List<AirtimeCountry> countries,
            OnCountrySelectedListener listener) {
        this.listener = listener;
        this.allCountries = countries;
        // Both fields start as the same list object until a filter result arrives.
        this.filteredCountries = countries;
    }

    @Override
    public Filter getFilter() {
        return new CountryFilter(this);
    }

    @Override
    public int getItemCount() {
        // Counts only the filtered rows, so a query with no matches shows an empty list.
        return filteredCountries.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.airtime_country_row, parent, false);
        return new CountryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder viewHolder = (CountryViewHolder) holder;
        AirtimeCountry country = filteredCountries.get(position);
        viewHolder.nameText.setText(country.name);
        String code = "+";
        // Example: a countryCode of "44" is shown as "+44".
        viewHolder.codeText.setText(code + country.countryCode);
        // Picasso loads a non-empty flag value from a remote path built from it, and shows a
        // placeholder while loading and on error. A null or empty value falls back to an avatar
        // drawn from the country name.
        if (country.countryFlag != null && country.countryFlag.length() != 0) {
            Picasso.get()
                    .load("https://flags-cdn.example/flag/" + country.countryFlag)
                    .placeholder(R.drawable.flag_placeholder)
                    .error(R.drawable.flag_placeholder)
                    .into(viewHolder.flagView);
        } else {
            Drawable drawable = AvatarHelper.createAvatar(country.name);
            viewHolder.flagView.setImageDrawable(drawable);
        }
        // The listener captures the AirtimeCountry itself, not the position.
        viewHolder.rowLayout.setOnClickListener(new CountryClickListener(this, country));
    }

    public interface OnCountrySelectedListener {
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public CustomFontTextView nameText;
        public CustomFontTextView codeText;
        public CircleImageView flagView;
        public RelativeLayout rowLayout;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_country_name);
            codeText = itemView.findViewById(R.id.text_country_code);
            flagView = itemView.findViewById(R.id.img_country_flag);
            rowLayout = itemView.findViewById(R.id.country_recycler_row);
        }

    }

    /**
     * A country matches when its name contains the query, ignoring case, or its code contains the
     * query as typed.
     */
    public class CountryFilter extends Filter {

        public final CountryAdapter adapter;

        public CountryFilter(CountryAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            final String filterPattern = constraint.toString();
            FilterResults results = new FilterResults();

            // An empty query hands back the full list object itself.
            if (filterPattern.isEmpty()) {
                results.values = adapter.allCountries;
            } else {
                List<AirtimeCountry> filteredCountries = new ArrayList<>();
                for (AirtimeCountry country : adapter.allCountries) {
                    // Example: the query "ken" matches the name "Kenya", and "25" matches the code
                    // "254".
                    if (country.name.toLowerCase().contains(filterPattern.toLowerCase()) ||
                            country.countryCode.contains(constraint)) {
                        filteredCountries.add(country);
                    }
                }
                results.values = filteredCountries;
                if (filteredCountries.size() == 0) {
                    filterPattern.length();
                }
            }

            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // The whole adapter is refreshed, since the new list may differ in any row.
            adapter.filteredCountries = (ArrayList<AirtimeCountry>) results.values;
            adapter.notifyDataSetChanged();
        }
    }
}
