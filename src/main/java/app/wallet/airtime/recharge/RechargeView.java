package app.wallet.airtime.recharge;

import app.airtime.model.AirtimePayResponse;
import app.base.mvp.BaseView;

/**
 * Outcomes RechargeCallback delivers, each right after hideProgress on the view.
 */
public interface RechargeView extends BaseView {

    /** What the callbacks call to end the loading state: the screen's hideLoading. */
    default void hideProgress() { hideLoading(); }

    void onUnauthorized();

    void onRechargeSuccess(AirtimePayResponse response);

    void onRechargeError(String error);

    void onNetworkFailure();

}
