/*
 * Spinner listener that makes the chosen Currency's abbreviation the fragment's pending currency,
 * saves it under session_currency, and keeps the spinner scrolled to the chosen row.
 */
package app.signup.second.ui;

import android.view.View;
import android.widget.AdapterView;

import app.currency.Currency;
import com.dralelix.wakanda.ui.sign_up.sign_up_second.SignUpManuallyFragmentTwo;

public class CurrencySelectedListener implements AdapterView.OnItemSelectedListener {
    public final SignUpManuallyFragmentTwo fragment;

    public CurrencySelectedListener(SignUpManuallyFragmentTwo fragment) {
        this.fragment = fragment;
    }

    /**
     * If the selection is cleared, the pending currency keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast requires every adapter item to be a Currency; any other type throws
        // ClassCastException.
        Currency currency = (Currency) adapterView.getSelectedItem();
        fragment.pendingCurrency = currency.abbreviation;
        fragment.saveSecurePreference("session_currency", fragment.pendingCurrency);
        fragment.currencySpinner.setScrollToPosition(position);
    }
}
