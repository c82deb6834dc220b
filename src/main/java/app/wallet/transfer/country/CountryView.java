/*
 * Methods ProfileCallback calls on the country screen for profile data, 401, error text and
 * network failure.
 */
package app.wallet.transfer.country;

import app.base.mvp.BaseView;

import app.location.model.geo.CountriesResponse;

public interface CountryView extends BaseView {
    void showErrorMessage(String message);

    void onUnauthorized();

    void showProfile(CountriesResponse response);

    void showNetworkError();
}
