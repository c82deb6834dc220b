package app.core.main.ui.home.wallet.banktransfer.branch;

import android.text.Editable;
import android.text.TextWatcher;

import app.wallet.banktransfer.branch.BranchAdapter;

import com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_branch_selection.BankBranchFragment;

/**
 * Filters the bank branch list by the search field's text as the user types.
 */
public class BranchSearchWatcher implements TextWatcher {

    public final BranchAdapter adapter;

    public BranchSearchWatcher(BankBranchFragment fragment, BranchAdapter adapter) {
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
