/*
 * Calls a payer list screen must handle: loaded payers, error text, network failure and progress
 * dismissal.
 */
package app.ui.cashpickup.providers;

import app.model.cashpickup.PayerResponse;
import app.base.mvp.BaseView;

public interface ProviderViewCallbacks extends BaseView {

    void dismissProgress();

    void onPayersLoaded(PayerResponse response);

    void showError(String message);

    void showNetworkError();
}
