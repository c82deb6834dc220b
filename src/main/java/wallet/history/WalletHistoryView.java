/*
 * Result screens the presenter and TransactionHistoryCallback show: error text, unauthorized
 * state, transaction list, or connection error.
 */
package wallet.history;

import app.base.mvp.BaseView;
import app.history.HistoryResponse;

public interface WalletHistoryView extends BaseView {
    void showError(String message);

    void showUnauthorized();

    void showTransactions(HistoryResponse historyResponse);

    void showConnectionError();
}
