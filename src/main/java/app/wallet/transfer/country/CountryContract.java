/*
 * Presenter contract for the country screen, bound to a CountryView.
 */
package app.wallet.transfer.country;

import app.base.ui.Presenter;

public interface CountryContract extends Presenter<CountryView> {
}
