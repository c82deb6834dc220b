/*
 * View callbacks for bank selection: progress on and off, plus error and success messages.
 */
package app.bank.select.presenter;

import app.base.mvp.BaseView;

public interface BankSelectView extends BaseView {

    void showProgress();

    void hideProgress();

    void showErrorMessage(String errorMessage);

    void showSuccessMessage(String message);

}
