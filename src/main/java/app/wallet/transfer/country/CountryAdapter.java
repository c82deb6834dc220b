/*
 * Shows countries in a RecyclerView and narrows them as the user types a search. The adapter keeps
 * the full list and a displayed list. CountryFilter computes a new displayed list, and
 * publishResults swaps that list in and redraws. Each bound row shows the name, the alpha-3 code
 * and a flag, and a tap hands that row's country to a CountryClickListener, which reads the
 * listener field.
 */
package app.wallet.transfer.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.sync.AvatarHelper;

import app.location.model.geo.TransferCountry;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter listing countries, filterable by name or ISO code.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder>
        implements Filterable {
    public List<TransferCountry> countries;
    /**
     * The list that positions refer to. It starts as the same object as countries, and each filter
     * result replaces it rather than editing it.
     */
    public List<TransferCountry> filteredCountries;
    /**
     * CountryClickListener reads this field and casts it to MobileCountryFragment, so the listener
     * must be that fragment.
     */
    public CountrySelectionListener listener;

    /**
     * Creates the adapter; the filtered list starts as the full country list.
     */
    public CountryAdapter(Context context, List<TransferCountry> countries,
                          CountrySelectionListener listener) {
        this.listener = listener;
        this.countries = countries;
        this.filteredCountries = countries;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_country_raw, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        // Positions index filteredCountries, not countries, so after a search position 0 is the
        // first match.
        final TransferCountry countryRes = filteredCountries.get(position);

        holder.nameView.setText(countryRes.name);
        holder.isoCodeView.setText(countryRes.isoCodeAlpha3);

        String countryFlag = countryRes.countryFlag;
        // A null or empty flag name skips the network load and draws an avatar generated from the
        // country name. Otherwise the flag file name is appended to the flag base URL, and the
        // default avatar shows while the image loads and if loading fails.
        if (countryFlag != null && (countryFlag.length() != 0)) {
            Picasso.get()
                    .load("https://cdn.example/flag/" + countryRes.countryFlag)
                    .placeholder(R.drawable.avatar_default)
                    .error(R.drawable.avatar_default)
                    .into(holder.flagView);
        } else {
            holder.flagView.setImageDrawable(AvatarHelper.createAvatar(countryRes.name));
        }

        // A new listener is created on each bind, so it carries the current row's country even
        // when the holder is recycled for another position.
        holder.rowLayout.setOnClickListener(new CountryClickListener(this, countryRes));


    }

    @Override
    public Filter getFilter() {
        return new CountryFilter();
    }

    @Override
    public int getItemCount() {
        return filteredCountries.size();
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {


        public CustomFontTextView nameView;
        public CustomFontTextView isoCodeView;
        public CircleImageView flagView;
        public RelativeLayout rowLayout;

        public CountryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_country_name);
            isoCodeView = itemView.findViewById(R.id.text_country_iso_code);
            flagView = itemView.findViewById(R.id.img_country_flag);
            rowLayout = itemView.findViewById(R.id.country_recycler_raw);
        }
    }

    public class CountryFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            String searchString = constraint.toString();
            FilterResults filterResults = new FilterResults();
            // An empty search returns the full list object itself, which restores every row.
            if (searchString.isEmpty()) {
                filterResults.values = countries;
            } else {

                List<TransferCountry> tempCountries = new ArrayList<>();
                // Matches keep the order of the full list, and both name and isoCodeAlpha3 must be
                // non-null. Searching "KEN" keeps a country named "Kenya" through its lower-cased
                // name. Because the ISO code is compared without changing case, "ken" matches
                // names only.
                for (TransferCountry country : countries) {
                    // Match the name (case-insensitive) or the ISO code
                    if (country.name.toLowerCase().contains(searchString.toLowerCase()) ||
                            country.isoCodeAlpha3.contains(constraint)) {

                        tempCountries.add(country);
                    }
                }
                filterResults.values = tempCountries;
                if (tempCountries.size() == 0) {
                    searchString.length();
                }
            }

            // performFiltering runs on a worker thread. publishResults assigns the list on the UI
            // thread before notifying.
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Replacing the reference instead of editing the list leaves countries untouched, so
            // clearing the search can restore it.
            filteredCountries = (ArrayList<TransferCountry>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Marker for the screen that receives the selected country.
     */
    public interface CountrySelectionListener {
    }

}
