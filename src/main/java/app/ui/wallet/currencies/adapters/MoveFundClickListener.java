package app.ui.wallet.currencies.adapters;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.wallet.currencies.CurrencyFragment;
import com.dralelix.wakanda.ui.home.wallet.currencies.move_fund.MoveFundInitiateFragment;

import app.currencies.UserCurrenciesItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the move-funds choice from a currency options dialog.
 */
public class MoveFundClickListener implements View.OnClickListener {

    public final CurrencyFragment fragment;
    public final Dialog dialog;
    public final UserCurrenciesItem userCurrency;

    public MoveFundClickListener(CurrencyFragment fragment, Dialog dialog, UserCurrenciesItem userCurrency) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.userCurrency = userCurrency;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes first, whatever the outcome.
        dialog.dismiss();
        // Only the exact string "0.00" counts as no balance. "0" or "0.0" go on to the move
        // screen.
        if (userCurrency.availableBalance.equals("0.00"))
            fragment.activity.showMessage(fragment.rootView, fragment.getString(R.string.no_balance_to_move));
        else {
            Bundle args = new Bundle();
            args.putParcelable("user_currency", userCurrency);
            List<UserCurrenciesItem> currencies = fragment.userCurrencies;
            // The list argument is left out when the list is null or empty, so the receiving
            // fragment must cope without it. The cast requires an ArrayList.
            if (currencies != null && currencies.size() != 0)
                args.putParcelableArrayList("user_currencies", (ArrayList<? extends Parcelable>) currencies);

            fragment.activity.openFragment(new MoveFundInitiateFragment(), args);
        }
    }
}
