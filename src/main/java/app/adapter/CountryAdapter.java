/*
 * Shows Country entries in a RecyclerView, one row per country with its dial code and name.
 * onCreateViewHolder inflates a row and wraps it in a CountryViewHolder, which looks up the two
 * text views once. onBindViewHolder then fills those views from the country at that position.
 * Count and binding both read the public countries field directly, so it has to be assigned before
 * the adapter is asked for its item count.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.IdRes;
import app.chat.LayoutRes;

import com.talvotra.model.Country;

import java.util.List;

/**
 * Adapter class to hold the list of countries available
 */
public class CountryAdapter extends RecyclerView.Adapter {

    /**
     * Used only to get the layout inflater service when a row is created.
     */
    public final Context context;

    public List<Country> countries;
    public List<Country> unusedCountries;

    /**
     * Constructor of CountryAdapter class.
     *
     * @param context The operating context.
     */
    public CountryAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // Reads the list on each call, so a replaced or edited list only shows on screen after the
        // adapter is notified of the change.
        return countries.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CountryViewHolder instances.
        CountryViewHolder countryViewHolder = (CountryViewHolder) holder;
        Country country = countries.get(position);
        countryViewHolder.dialCodeText.setText(country.getDialCode());
        countryViewHolder.countryNameText.setText(country.getCountryName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing parent with attachToRoot false applies the parent's layout params to the row's
        // root, and leaves adding the row to the RecyclerView.
        return new CountryViewHolder(layoutInflater.inflate(LayoutRes.row_country_item, parent, false));
    }

    /**
     * View holder class to hold the views
     */
    public class CountryViewHolder extends RecyclerView.ViewHolder {

        public final TextView dialCodeText;

        public final TextView countryNameText;

        /**
         * Constructor of CountryViewHolder class.
         *
         * @param itemView The holder view i.e., item view
         */
        public CountryViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so each later bind only sets text and does
            // not search the view tree again.
            dialCodeText = (TextView) itemView.findViewById(IdRes.text_country_code);
            countryNameText = (TextView) itemView.findViewById(IdRes.text_country_name);
        }
    }
}
