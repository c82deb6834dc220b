package app.core.main.ui.home.wallet.banktransfer.country;

import android.text.Editable;
import android.text.TextWatcher;

import app.wallet.banktransfer.country.CountryAdapter;

import com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_country_selection.BankCountryFragment;

/**
 * Filters the bank-transfer country list by the search field's text as the user types.
 */
public class CountrySearchWatcher implements TextWatcher {

    public final CountryAdapter adapter;

    public CountrySearchWatcher(BankCountryFragment fragment, CountryAdapter adapter) {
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
