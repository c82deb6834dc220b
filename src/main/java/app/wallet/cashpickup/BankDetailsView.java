/*
 * Screen callbacks that BankDetailsResultCallback drives: transaction details, network-error,
 * unauthorized and server error-message states.
 */
package app.wallet.cashpickup;

import app.base.mvp.BaseView;
import transfer.amount.TransactionResponse;

public interface BankDetailsView extends BaseView {
    void showDetails(TransactionResponse transactionResponse);
    void showNetworkError();
    void showUnauthorized();
    void showErrorMessage(String responseMessage);
}
