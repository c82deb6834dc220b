/*
 * RecyclerView adapter that lists transfer countries and narrows them by a search query. The full
 * list and the shown list start as one list; CountryFilter later replaces only the shown list,
 * which getItemCount and onBindViewHolder read. Each row shows the country name and its ISO code.
 * It also shows a flag that Picasso loads when the country has a flag value, or else an avatar
 * drawn from the name. Each row gets a CountryClickListener bound to its country.
 */
package app.wallet.banktransfer.country;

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

import app.contacts.sync.AvatarHelper;
import app.location.model.geo.TransferCountry;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Must be a BankCountryFragment, because CountryClickListener casts it to one on click.
     */
    public CountrySelectionListener listener;
    public List<TransferCountry> countries;
    public List<TransferCountry> filteredCountries;


    public CountryAdapter(Context context, List<TransferCountry> countries, CountrySelectionListener listener) {
        this.listener = listener;
        this.countries = countries;
        // Holds the same reference as countries until a filter result replaces it.
        this.filteredCountries = countries;
    }

    @Override
    public Filter getFilter() {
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

        viewHolder.nameText.setText(country.name);
        viewHolder.codeText.setText(country.isoCodeAlpha3);

        // Both null and empty flag values take the avatar branch, since an empty value would point
        // the request at the bare base path.
        if(country.countryFlag != null && country.countryFlag.length() != 0) {
            final Picasso picasso = Picasso.get();
            final String flagPath = "https://flags.example/flag/";
            // The image path is the base path followed by the flag value. The placeholder shows
            // while the image loads and stays if the download fails.
            final RequestCreator requestCreator = picasso.load(flagPath + country.countryFlag).placeholder(R.drawable.ic_flag_place_holder).error(R.drawable.ic_flag_place_holder);

            // Picasso binds the request to this ImageView, so a recycled row's earlier load is
            // replaced instead of landing on the wrong country.
            requestCreator.into(viewHolder.flagImage);

        } else {
            Drawable placeholder = AvatarHelper.createAvatar(country.name);
            viewHolder.flagImage.setImageDrawable(placeholder);

        }


        // A new listener on each bind ties the click to the country now at this position.
        viewHolder.rowLayout.setOnClickListener(new CountryClickListener(this, country));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bank_country_raw, parent, false);
        CountryViewHolder holder = new CountryViewHolder(view);
        return holder;
    }


    public interface CountrySelectionListener {
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {

        public CustomFontTextView nameText;
        public CustomFontTextView codeText;
        public RelativeLayout rowLayout;
        public CircleImageView flagImage;

        public CountryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text_country_name);
            codeText = itemView.findViewById(R.id.text_country_iso_code);
            rowLayout = itemView.findViewById(R.id.country_recycler_raw);
            flagImage = itemView.findViewById(R.id.img_country_flag);

        }
    }

}
