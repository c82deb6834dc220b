/*
 * Presenter contract for CountryView, adding nothing beyond the base Presenter.
 */
package app.bank.country.list;

import app.base.ui.Presenter;

public interface CountryPresenterContract extends Presenter<CountryView> {
}
