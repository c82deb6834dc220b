/*
 * The outcomes the country list callback delivers: the country list, unauthorized, no connection,
 * or an error message.
 */
package app.wallet.banktransfer.country;

import app.base.mvp.BaseView;
import app.location.model.geo.CountriesResponse;

public interface CountryListView extends BaseView {



    void showErrorMessage(String msg);

    void showNoConnection();

    void showUnauthorized();

    void showCountries(CountriesResponse data);
}
