/*
 * Presenter contract for the operators screen, typed to OperatorView.
 */
package app.wallet.airtime.operators;

import app.base.ui.Presenter;

public interface OperatorContract extends Presenter<OperatorView> {
}
