package app.wallet.ui.airtime.country;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralelix.wakanda.ui.home.wallet.airtime.airtime_country_selection.AirtimeCountryFragment;

/**
 * Filters the airtime country list by the search field's text as the user types.
 */
public class CountrySearchWatcher implements TextWatcher {

    public final CountryAdapter adapter;

    public CountrySearchWatcher(AirtimeCountryFragment fragment, CountryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
