/*
 * Binds the rate presenter contract to RateView through the generic Presenter interface.
 */
package app.wallet.currency.rate;

import app.base.ui.Presenter;

public interface RateContract extends Presenter<RateView> {
}
