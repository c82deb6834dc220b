/*
 * Click handler that reports its fixed currency to the adapter's listener. The listener is read
 * when the click happens, so replacing it later takes effect.
 */
package app.ui.wallet.currencies.adapters;

import android.view.View;

import app.currencies.UserCurrenciesItem;

public class CurrencyItemClickListener implements View.OnClickListener {

    public final CurrencyListAdapter adapter;
    public final UserCurrenciesItem currency;

    public CurrencyItemClickListener(CurrencyListAdapter adapter, UserCurrenciesItem currency) {
        this.adapter = adapter;
        this.currency = currency;
    }

    @Override
    public void onClick(View view) { adapter.listener.onCurrencySelected(currency); }
}
