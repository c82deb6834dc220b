/*
 * Presenter contract for the bank form, bound to a BankFormView.
 */
package app.wallet.banktransfer.base.form;

import app.base.ui.Presenter;

public interface BankFormPresenter extends Presenter<BankFormView> {
}
