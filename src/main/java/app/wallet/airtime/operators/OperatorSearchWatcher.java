package app.wallet.airtime.operators;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralelix.wakanda.ui.home.wallet.airtime.operator_selection.AirtimeOperatorsFragment;

/**
 * Filters the operator list by the search field's text as the user types.
 */
public class OperatorSearchWatcher implements TextWatcher {

    public final OperatorAdapter adapter;

    public OperatorSearchWatcher(AirtimeOperatorsFragment fragment, OperatorAdapter adapter) {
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
