/*
 * View methods that TransferResultCallback calls after hiding the loading indicator: result, error
 * message, 401 and network failure.
 */
package app.wallet.transfer;

import app.base.mvp.BaseView;

import transfer.amount.TransactionResponse;

public interface TransferView extends BaseView {
    void showErrorMessage(String message);

    void onUnauthorized();

    void onNetworkFailure();

    void showTransferResult(TransactionResponse response);
}
