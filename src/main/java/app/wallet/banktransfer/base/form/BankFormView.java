/*
 * Screen callbacks that BankFormCallback drives: success, error, unauthorized and network-error
 * states.
 */
package app.wallet.banktransfer.base.form;

import app.base.mvp.BaseView;

public interface BankFormView extends BaseView {

    void showUnauthorized();
    void showNetworkError();
    void showSuccessMessage(String message);
    void showErrorMessage(String message);
}
