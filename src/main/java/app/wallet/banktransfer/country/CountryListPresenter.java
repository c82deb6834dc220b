/*
 * Presenter contract that ties the country list presenter to CountryListView and adds no methods.
 */
package app.wallet.banktransfer.country;

import app.base.ui.Presenter;

public interface CountryListPresenter extends Presenter<CountryListView> {

}
