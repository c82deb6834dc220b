/*
 * Presenter that requests a new access token and reports the outcome to an attached RefreshView.
 * refreshToken reads the stored access token and sends it as a Bearer header with the given params
 * through the secondary API service. The call runs asynchronously, and RefreshCallback, given this
 * presenter as its target, updates the view. The presenter lives as a lazily created singleton.
 */
package app.session.refresh;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.transfer.validate.KycResponse;
import app.network.api2.ReportApi;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

import com.google.gson.JsonObject;

import retrofit2.Call;

import java.util.Objects;

public class TokenRefreshPresenter extends WeakViewPresenter<RefreshView>
        implements TokenRefresher, SessionHolder.RefreshTarget {

    public static TokenRefreshPresenter instance;

    public Context context;
    public UserRepository tokenStore;
    public String token;

    public TokenRefreshPresenter(Context context) {
        this.context = context;
        tokenStore = new UserRepository(context);
    }

    public static TokenRefreshPresenter getInstance(Context context) {
        if (instance == null) {
            // Storing the application context keeps the singleton from holding an activity. Later
            // calls return the first instance and ignore their context argument.
            instance = new TokenRefreshPresenter(context.getApplicationContext());
        }
        return instance;
    }

    public void refreshToken(JsonObject params) {
        // With no attached view, the call does nothing and makes no request.
        if (isViewAttached()) {
            // Offline, the view gets a network error and no request is made.
            if (NetworkUtils.isNetworkAvailable(context)) {
                // The token is read from storage on every call rather than cached across calls.
                token = tokenStore.getAccessToken();
                Objects.requireNonNull(getView()).showLoading();
                // An empty stored token cannot authorize the request, so the loading just shown is
                // hidden and a network error is reported.
                if (!token.isEmpty()) {
                    // A stored token "abc" gives the header "Bearer abc".
                    String authToken = "Bearer " + token;
                    Call<KycResponse> refreshCall =
                            ReportApi.getInstance().secondaryService
                                    .refreshToken(authToken, params);
                    if (SessionHolder.instance == null) {
                        SessionHolder.instance = new SessionHolder();
                    }
                    SessionHolder sessionHolder = SessionHolder.instance;
                    // The callback hides loading whatever the outcome, which pairs with the
                    // showLoading above.
                    refreshCall.enqueue(new RefreshCallback(sessionHolder, this));
                } else {
                    Objects.requireNonNull(getView()).hideLoading();
                    Objects.requireNonNull(getView()).showNetworkError();
                }
            } else {
                // Loading was not shown on this path, so there is nothing to hide.
                Objects.requireNonNull(getView()).showNetworkError();
            }
        }
    }
}
