/*
 * Presenter contract for the recharge screen, typed to RechargeView.
 */
package app.wallet.airtime.recharge;

import app.base.ui.Presenter;

public interface RechargeContract extends Presenter<RechargeView> {
}
