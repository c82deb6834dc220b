/*
 * The outcomes the bank transfer callback can deliver: the transaction response, unauthorized,
 * network failure, or an error message.
 */
package app.wallet.banktransfer.base;

import app.base.mvp.BaseView;

import transfer.amount.TransactionResponse;

public interface BaseBankView extends BaseView {
    void showUnauthorized();

    void showLoginResult(TransactionResponse transactionResponse);

    void showNetworkError();

    void showErrorMessage(String msg);
}
