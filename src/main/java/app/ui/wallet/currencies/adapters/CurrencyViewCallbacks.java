/*
 * Calls the currency screen must handle, fed by CurrencyPresenter and the balance, exchange,
 * transfer and withdraw callbacks, which pick among them by request and outcome. The loading calls
 * come from BaseView.
 */
package app.ui.wallet.currencies.adapters;

import app.currencies.CurrencyResponse;
import app.base.mvp.BaseView;

public interface CurrencyViewCallbacks extends BaseView {

    void dismissProgress();

    void onCurrenciesLoaded(CurrencyResponse response);

    void showMessage(String message);

    void showNetworkError();

    void onCurrencyAddedWithMessage(String message);

    void showServerError();

    void showSessionError();

    void showInfoMessage(String message);

    void showWarning(String message);

    void onCurrencyUpdatedWithMessage(String message);

    void showFailure(String message);

    void onCurrencyRemovedWithMessage(String message);

    void showAuthError();
}
