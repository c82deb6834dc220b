/*
 * Calls a country screen must handle: empty state, the countries response, error text and progress
 * dismissal.
 */
package app.wallet.cashpickup.country;

import app.location.model.geo.CountriesResponse;
import app.base.mvp.BaseView;

public interface CountryViewCallbacks extends BaseView {

    void showEmptyState();

    void onCountrySelected(CountriesResponse response);

    void showError(String message);

    void dismissProgress();
}
