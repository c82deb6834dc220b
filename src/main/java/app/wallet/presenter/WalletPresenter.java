package app.wallet.presenter;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.location.model.transaction.TransactionResponse;
import app.network.api2.SearchApi;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

import retrofit2.Call;

import java.util.Objects;

/**
 * Loads wallet transactions for the attached view using the stored access token.
 */
public
class WalletPresenter extends WeakViewPresenter<WalletView> implements WalletRepository.WalletRepositoryListener, WalletPresenterContract {


    public String accessToken;
    public UserRepository session;
    public Context context;

    public static WalletPresenter instance;

    public WalletPresenter(Context context) {
        this.context = context;
        session = new UserRepository(context);
    }

    /**
     * Called by the callbacks on a 401 response.
     */
    public void refreshWallet() {
        if (getView() != null) {
            getView().showLoading();
        }
        Objects.requireNonNull(getView()).showProgress();

    }

    /**
     * Does nothing without an attached view or with an empty token; without a network it shows a
     * network error.
     */
    public void fetchWallet() {
        if (!isViewAttached()) {
            return;
        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            accessToken = session.getAccessToken();
            if (!accessToken.isEmpty()) {

                // The token is sent as a Bearer credential.
                Call<TransactionResponse> call = SearchApi.getInstance().secondaryService.getTransactions("Bearer " + accessToken);

                // Creates the shared repository only once, on the first fetch.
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

}
