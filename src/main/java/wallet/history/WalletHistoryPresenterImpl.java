/*
 * Presenter that fetches wallet history: loadTransactions checks the attached view, the network
 * and the stored access token, then enqueues the history call with a TransactionHistoryCallback
 * that reports back to this presenter's view. Without network, or with an empty token, it shows a
 * connection error and sends nothing.
 */
package wallet.history;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.network.api2.SearchApi;
import app.history.HistoryResponse;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

import java.util.Objects;

public class WalletHistoryPresenterImpl extends WeakViewPresenter<WalletHistoryView> implements WalletHistoryHelper.HelperListener, WalletHistoryPresenter {

    public Context context;
    public String accessToken;
    public UserRepository session;
    public static WalletHistoryPresenterImpl instance;

    public WalletHistoryPresenterImpl(Context context) {
        this.context = context;
        this.session = new UserRepository(context);
    }

    public void loadTransactions() {
        // With no attached view nothing is loaded and no error is shown.
        if (!isViewAttached()) return;

        if (NetworkUtils.isNetworkAvailable(context)) {

            // isEmpty below needs a non-null token from the session.
            accessToken = session.getAccessToken();
            // This runs before the token check, so an empty token sends no request and ends with
            // the connection error.
            Objects.requireNonNull(getView()).hideLoading();

            if (!accessToken.isEmpty()) {
                // For example, token "abc" gives "Bearer abc".
                String token = "Bearer " + accessToken;

                retrofit2.Call<HistoryResponse> call = SearchApi.getInstance().service.getWalletHistory(token);

                // The shared helper is created on first use and reused by later loads.
                if (WalletHistoryHelper.instance == null)
                    WalletHistoryHelper.instance = new WalletHistoryHelper();

                final WalletHistoryHelper walletHistoryHelper = WalletHistoryHelper.instance;
                WalletHistoryHelper.HelperListener helperListener = this;
                call.enqueue(new TransactionHistoryCallback(walletHistoryHelper, helperListener));
            } else {
                Objects.requireNonNull(getView()).showLoading();
                Objects.requireNonNull(getView()).showConnectionError();
            }

        } else {
            Objects.requireNonNull(getView()).showConnectionError();
        }
    }
}
