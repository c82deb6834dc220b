package app.wallet.ui.airtime;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralelix.wakanda.ui.home.wallet.airtime.SelectContactFragment;

/**
 * Filters the phone contacts of the airtime contact picker by the search field's text.
 */
public class SearchTextWatcher implements TextWatcher {

    public final SelectContactFragment fragment;

    public SearchTextWatcher(SelectContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
