/*
 * Contract for the wallet history presenter, bound to WalletHistoryView.
 */
package wallet.history;

import app.base.ui.Presenter;

public interface WalletHistoryPresenter extends Presenter<WalletHistoryView> {
}
