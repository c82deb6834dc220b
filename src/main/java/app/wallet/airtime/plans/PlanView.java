package app.wallet.airtime.plans;

import app.base.mvp.BaseView;
import msisdn.recharge.MsisdnInfoResponse;

/**
 * Outcomes PlanCallback delivers, each right after hideProgress on the view.
 */
public interface PlanView extends BaseView {

    /** What the callbacks call to end the loading state: the screen's hideLoading. */
    default void hideProgress() { hideLoading(); }

    void onUnauthorized();
    void onPlansLoaded(MsisdnInfoResponse infoResponse);
    void onNetworkFailure();
    void onError(String error);

}
