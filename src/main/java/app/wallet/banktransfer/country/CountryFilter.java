/*
 * Filter that narrows the adapter's country list by name or ISO code and hands the result back to
 * the adapter for display.
 */
package app.wallet.banktransfer.country;

import android.widget.Filter;

import app.location.model.geo.TransferCountry;

import java.util.ArrayList;

public class CountryFilter extends Filter {

    private final CountryAdapter adapter;

    public CountryFilter(CountryAdapter countryAdapter) {
        super();
        this.adapter = countryAdapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {

        String charString = charSequence .toString();
        FilterResults filterResults = new FilterResults();
        // An empty query returns the full list itself rather than a copy, which brings back every
        // country.
        if (charString.isEmpty()) {
            filterResults.values = adapter.countries;
        } else {
            ArrayList<TransferCountry> filteredList = new ArrayList<>();
            for (TransferCountry country : adapter.countries) {
                // The name test lowercases both sides, but the code test compares against the raw
                // query and so is case-sensitive. For Germany coded DEU, the query "DEU" matches
                // by code, while "deu" matches nothing.
                if (country.name.toLowerCase().contains(charString.toLowerCase()) || country.isoCodeAlpha3.contains(charSequence)) {
                    filteredList.add(country);
                }
            }

            filterResults.values = filteredList;

            if(filteredList.size() == 0) {
                charString.length();
            }

        }

        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Runs on the UI thread. The list is assigned and every row rebinds.
        adapter.filteredCountries = (ArrayList<TransferCountry>) filterResults.values;
        adapter.notifyDataSetChanged();
    }

}
