/*
 * Sends the filled-in bank transfer to the server and routes the reply to the attached form view.
 * submitTransfer checks that a view is attached, that the network is up and that a stored access
 * token exists, in that order. It then shows loading and enqueues the call with a
 * BankFormCallback, which reports back through this presenter's view.
 */
package app.wallet.banktransfer.base.form;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.data.api.GenericResponse;
import app.network.api2.ReportApi;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;

public class BankFormPresenterImpl extends WeakViewPresenter<BankFormView> implements BankFormContext.BankFormHost, BankFormPresenter {

    public static BankFormPresenterImpl instance;
    /**
     * Reloaded from storage on every submit, so a token saved elsewhere since the last call is
     * picked up.
     */
    public String token;

    public UserRepository storage;
    public Context context;

    public BankFormPresenterImpl(Context context) {
        this.context = context;
        storage = new UserRepository(context);
    }

    /**
     * Confirms the bank transfer the form filled in (transaction_id plus the entered fields); the
     * reply reaches the view through BankFormCallback. Offline, the view shows a network error.
     */
    public void submitTransfer(JsonObject params) {
        if (isViewAttached()) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                token = storage.getAccessToken();
                // A null or empty token is reported to the view as a network error, and no request
                // is sent.
                if (token != null && !token.isEmpty()) {
                    Objects.requireNonNull(getView()).showLoading();
                    String authorization = "Bearer ".concat(token);
                    Call<GenericResponse> call = ReportApi.getInstance().service.sendTransfer(authorization, params);
                    if (BankFormContext.instance == null) {
                        BankFormContext.instance = new BankFormContext();
                    }
                    // Passes this presenter as the host, so the callback can cast it back to reach
                    // the view when the reply comes in.
                    call.enqueue(new BankFormCallback(BankFormContext.instance, this));
                } else {
                    Objects.requireNonNull(getView()).hideLoading();
                    Objects.requireNonNull(getView()).showNetworkError();
                }
            } else {
                // With no view attached, the whole method does nothing; this branch runs only for
                // an attached view with no network.
                Objects.requireNonNull(getView()).showNetworkError();
            }
        }
    }
}
