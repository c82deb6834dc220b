/*
 * Presenter contract for the country screen, bound to CountryViewCallbacks views.
 */
package app.wallet.cashpickup.country;

import app.base.ui.Presenter;

public interface CountryView extends Presenter<CountryViewCallbacks> {}
