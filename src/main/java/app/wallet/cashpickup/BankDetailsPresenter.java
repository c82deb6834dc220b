/*
 * Presenter contract for the cash pickup bank details screen, bound to BankDetailsView.
 */
package app.wallet.cashpickup;

import app.base.ui.Presenter;

public interface BankDetailsPresenter extends Presenter<BankDetailsView> {
}
