package app.wallet.airtime.operators;

import app.airtime.model.payment.OperatorResponse;
import app.base.mvp.BaseView;

/**
 * Outcomes OperatorCallback delivers, each right after hideProgress on the view.
 */
public interface OperatorView extends BaseView {

    /** What the callbacks call to end the loading state: the screen's hideLoading. */
    default void hideProgress() { hideLoading(); }

    void onOperatorsLoaded(OperatorResponse response);
    void onUnauthorized();
    void onError(String error);
    void onNetworkFailure();

}
