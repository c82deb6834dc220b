/*
 * Callbacks through which the country presenter reports loading, errors, an empty state and the
 * payer response.
 */
package app.bank.country.list;

import app.base.mvp.BaseView;
import app.model.cashpickup.PayerResponse;

public interface CountryView extends BaseView {

    void showProgress();

    void showError(String err);

    void showEmptyState();

    void showCountry(PayerResponse response);

}
