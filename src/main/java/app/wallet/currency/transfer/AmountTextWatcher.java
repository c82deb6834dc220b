package app.wallet.currency.transfer;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralelix.wakanda.ui.home.wallet.currencies.move_fund.MoveFundInitiateFragment;

/**
 * The target-currency spinner starts disabled; it can be used once an amount is typed, and is
 * disabled again when the amount is cleared.
 */
public class AmountTextWatcher implements TextWatcher {

    public final MoveFundInitiateFragment fragment;

    public AmountTextWatcher(MoveFundInitiateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.currencySpinner.setEnabled(s.length() > 0);
    }
}
