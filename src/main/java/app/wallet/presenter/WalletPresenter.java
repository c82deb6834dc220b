/*
 * Starts the wallet's network requests: fetchWallet asks for transactions and fetchBalance checks
 * a location. Each sends a request only with an attached view, network access and a non-empty
 * access token. Results come back through TransferCallback and BalanceCallback, which call
 * refreshWallet on a 401 and otherwise drive the view. One instance is shared through getInstance,
 * and both fetch methods create the shared WalletRepository on first use.
 */
package app.wallet.presenter;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.location.model.Location2;
import app.wallet.TransactionResponse;
import app.network.api2.SearchApi;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

import app.data.api.GenericResponse;

import retrofit2.Call;

import java.util.Objects;

public
class WalletPresenter extends WeakViewPresenter<WalletView> implements WalletRepository.WalletRepositoryListener, WalletPresenterContract {


    /**
     * Reloaded from the session on each fetch, so it holds the token of the last request.
     */
    public String accessToken;
    public UserRepository session;
    public Context context;

    public static WalletPresenter instance;

    public WalletPresenter(Context context) {
        this.context = context;
        session = new UserRepository(context);
    }

    /**
     * Shared presenter, created on first use with the given context.
     */
    public static WalletPresenter getInstance(Context context) {
        if (instance == null) {
            // Storing the application context keeps this static instance from holding on to a
            // caller's Activity; contexts passed on later calls are ignored.
            instance = new WalletPresenter(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reached from the callbacks on a 401; it only updates the view and sends no new request.
     */
    public void refreshWallet() {
        if (getView() != null) {
            getView().showLoading();
            getView().showProgress();
        }

    }

    public void fetchWallet() {
        if (!isViewAttached()) {
            return;
        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            accessToken = session.getAccessToken();
            // With an empty token nothing is sent and the view receives no callback at all.
            if (!accessToken.isEmpty()) {

                Call<TransactionResponse> call = SearchApi.getInstance().secondaryService.getTransactions("Bearer " + accessToken);

                // Lazy creation of the shared repository; every callback built here gets that same
                // instance.
                if (WalletRepository.instance == null) {
                    WalletRepository.instance = new WalletRepository();
                }
                WalletRepository repository = WalletRepository.instance;
                call.enqueue(new TransferCallback(repository, this));
            }
        } else

        {
            Objects.requireNonNull(getView()).showNetworkError();
        }
    }

    /**
     * Asks for the balance at the selected location; the answer reaches the view through
     * BalanceCallback. Same guards as fetchWallet.
     */
    public void fetchBalance(Location2 location) {
        if (!isViewAttached()) {
            return;
        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            accessToken = session.getAccessToken();
            if (!accessToken.isEmpty()) {

                Call<GenericResponse> call = SearchApi.getInstance().secondaryService.checkTransferCountry("Bearer " + accessToken, location);

                if (WalletRepository.instance == null) {
                    WalletRepository.instance = new WalletRepository();
                }
                call.enqueue(new BalanceCallback(WalletRepository.instance, this));
            }
        } else {
            Objects.requireNonNull(getView()).showNetworkError();
        }
    }

}
