/*
 * Presenter contract for BankSelectView, adding nothing beyond the base Presenter.
 */
package app.bank.select.presenter;

import app.base.ui.Presenter;

public interface BankSelectPresenterContract extends Presenter<BankSelectView> {
}
