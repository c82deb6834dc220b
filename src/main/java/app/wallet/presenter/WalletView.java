/*
 * View callbacks for the wallet screen: progress, the transaction and balance results, and the
 * network, API and generic wallet errors reported by WalletPresenter's callbacks.
 */
package app.wallet.presenter;

import app.base.mvp.BaseView;
import app.data.api.GenericResponse;
import app.wallet.TransactionResponse;

public interface WalletView extends BaseView {

    void showProgress();

    void showWallet(TransactionResponse walletResponse);

    void showNetworkError();

    void showApiError(String err);

    void showBalance(GenericResponse walletBalanceResponse);

    void showWalletError();

    void showErrorMessage(String message);

}
