/*
 * Presenter for the currency screen that starts the currency list request. It also receives
 * session expiry from the callbacks, which cast it back from the listener they hold.
 */
package app.ui.wallet.currencies.adapters;

import android.content.Context;

import app.util.NetworkUtils;
import app.base.ui.WeakViewPresenter;
import app.currencies.CurrencyResponse;
import app.network.api2.ProfileApi;
import app.ui.chart.UserRepository;

import retrofit2.Call;

import java.util.Objects;

public class CurrencyPresenter extends WeakViewPresenter<CurrencyViewCallbacks> implements CurrencyManager.CurrencyManagerListener, CurrencyView {

    public UserRepository sessionManager;
    public Context context;
    public String token;
    public static CurrencyPresenter instance = null;

    public CurrencyPresenter(Context context) { this.context = context; this.sessionManager = new UserRepository(context); }

    /**
     * On session expiry the attached view gets showLoading followed by dismissProgress. With no
     * view attached, nothing happens.
     */
    public void onSessionExpired(){ CurrencyViewCallbacks view = getView(); if (view != null) { view.showLoading(); view.dismissProgress(); } }

    public void loadBalance() {
        if (isViewAttached()) {
            // Without a network the view gets showAuthError and no request is made.
            if (NetworkUtils.isNetworkAvailable(context)) {
                token = sessionManager.getAccessToken();
                Objects.requireNonNull(getView()).hideLoading();
                // An empty token enqueues nothing. A null token from getAccessToken would throw
                // here.
                if (!token.isEmpty()) {
                    Call<CurrencyResponse> call = ProfileApi.getInstance().service.getCurrencies("Bearer ".concat(token));
                    CurrencyManager currencyManager = CurrencyManager.getInstance();
                    call.enqueue(new BalanceCallback(currencyManager, this));
                }
                return;
            } Objects.requireNonNull(getView()).showAuthError();
        }
    }
}
