/*
 * Screen contract driven by CountryLookupCallback, with one method per request outcome;
 * hideLoading comes from BaseView.
 */
package app.wallet.ui.airtime.country;

import app.airtime.model.country.CountryListResponse;
import app.base.mvp.BaseView;

public interface CountrySelectionView extends BaseView {
    void showCountries(CountryListResponse airtimeResponse);

    void showError(String errorMessage);

    void showNetworkError();

    void showSessionExpired();
}
