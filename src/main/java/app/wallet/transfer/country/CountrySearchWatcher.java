package app.wallet.transfer.country;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralelix.wakanda.ui.home.wallet.mobile_money_transfer.mobile_country_selection.MobileCountryFragment;

/**
 * Filters the mobile-money country list by the search field's text as the user types.
 */
public class CountrySearchWatcher implements TextWatcher {

    public final CountryAdapter adapter;

    public CountrySearchWatcher(MobileCountryFragment fragment, CountryAdapter adapter) {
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
