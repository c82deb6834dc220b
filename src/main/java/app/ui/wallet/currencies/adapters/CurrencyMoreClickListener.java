/*
 * Click handler for an options dialog. It dismisses the dialog first, then passes the fragment and
 * the chosen user currency to CurrencyFragment's static showRemoveCurrencyDialog, so the first
 * dialog is closed before that helper runs.
 */
package app.ui.wallet.currencies.adapters;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.wallet.currencies.CurrencyFragment;

import app.currencies.UserCurrenciesItem;

public class CurrencyMoreClickListener implements View.OnClickListener {

    public final CurrencyFragment fragment;
    public final Dialog dialog;
    public final UserCurrenciesItem userCurrency;

    public CurrencyMoreClickListener(CurrencyFragment fragment, Dialog dialog, UserCurrenciesItem userCurrency) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.userCurrency = userCurrency;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss(); CurrencyFragment.showRemoveCurrencyDialog(fragment, userCurrency); }
}
