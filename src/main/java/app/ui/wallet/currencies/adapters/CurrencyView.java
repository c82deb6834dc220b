/*
 * Presenter contract for the currency screen, bound to CurrencyViewCallbacks views.
 */
package app.ui.wallet.currencies.adapters;

import app.base.ui.Presenter;

public interface CurrencyView extends Presenter<CurrencyViewCallbacks> {}
