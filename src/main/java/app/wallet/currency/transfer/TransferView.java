/*
 * Screen operations that the transfer callbacks and CurrencySelectionListener call, one per
 * outcome, alongside loading methods inherited from BaseView.
 */
package app.wallet.currency.transfer;

import app.base.mvp.BaseView;
import app.transfer.move.InitiateMoveResponse;

public interface TransferView extends BaseView {

    void showFailure();
    void showSuccessMessage(String msg);
    void showErrorMessage(String err);

    void showSessionExpired();

    void showConnectionError();

    void showTransferResult(InitiateMoveResponse data);

    void showFailureMessage(String msg);
}
