/*
 * Presenter contract for the bank selection screen, bound to BankSelectionView.
 */
package app.wallet.banktransfer.base.selection;

import app.base.ui.Presenter;

public interface BankSelectionPresenter extends Presenter<BankSelectionView> {
}
