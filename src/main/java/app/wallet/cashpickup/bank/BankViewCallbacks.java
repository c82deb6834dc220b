/*
 * Calls a bank screen must handle: empty state, message, error text and progress dismissal.
 */
package app.wallet.cashpickup.bank;

import app.base.mvp.BaseView;

public interface BankViewCallbacks extends BaseView {

    void showEmptyState();

    void showBankMessage(String message);

    void showBankError(String message);

    void dismissProgress();
}
