/*
 * View operations the rate callbacks call after hideLoading, which is inherited from BaseView: one
 * show method per outcome, such as success, server error, session expiry or network failure.
 */
package app.wallet.currency.rate;

import app.base.mvp.BaseView;
import app.trust.TrustReferenceResponse;

public interface RateView extends BaseView {
    void showSuccessMessage(String msg);
    void showSessionExpired(String msg);

    void showErrorDetail(String msg);
    void showRateFailure(String msg);
    void showRatesUnavailable();

    void showRateServerError(String msg);
    void showNetworkFailure();

    void showRates(String s);

    void showRateData(TrustReferenceResponse model);
}
