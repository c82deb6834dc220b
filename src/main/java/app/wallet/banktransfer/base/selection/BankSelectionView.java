/*
 * Screen callbacks that BankSelectionCallback drives: the loaded payer list, unauthorized,
 * network-error and server error-message states.
 */
package app.wallet.banktransfer.base.selection;

import app.base.mvp.BaseView;
import app.model.cashpickup.PayerResponse;

public interface BankSelectionView extends BaseView {

    void showCountries(PayerResponse response);
    void showUnauthorized();
    void showNetworkError();

    void showErrorMessage(String message);
}
