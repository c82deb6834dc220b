package app.wallet.airtime.operators;

import app.airtime.model.payment.OperatorResponse;
import app.base.mvp.BaseView;

/**
 * Outcomes OperatorCallback delivers, each right after hideProgress on the view.
 */
public interface OperatorView extends BaseView {

    void onOperatorsLoaded(OperatorResponse response);
    void onUnauthorized();
    void onError(String error);
    void onNetworkFailure();

}
