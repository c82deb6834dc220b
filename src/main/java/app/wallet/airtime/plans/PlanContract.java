/*
 * Presenter contract for the plans screen, typed to PlanView.
 */
package app.wallet.airtime.plans;

import app.base.ui.Presenter;

public interface PlanContract extends Presenter<PlanView> {
}
