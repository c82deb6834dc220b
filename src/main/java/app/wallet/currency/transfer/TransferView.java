package app.wallet.currency.transfer;

import app.base.mvp.BaseView;
import app.location.model.transfer.TransferResponse;

/**
 * Targets for transfer network results. Each kind of outcome has its own method.
 */
public interface TransferView extends BaseView {

    void showFailure();
    void showSuccessMessage(String msg);
    void showErrorMessage(String err);

    void showSessionExpired();

    void showConnectionError();

    void showTransferResult(TransferResponse data);

    void showFailureMessage(String msg);
}
