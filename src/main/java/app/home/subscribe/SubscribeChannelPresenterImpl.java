/*
 * Presenter for the subscribe screen: it sends the subscription request and handles 401 replies
 * for both subscribe callbacks, which reach it by casting their PaymentListener.
 * ChannelSelectListener reuses its context, UserRepository and token fields to send the rate
 * request. Every view call goes through getView, so updates are dropped once no view is attached.
 */
package app.home.subscribe;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.constants.AppConstants;
import app.core.main.network.client.ApiClient;
import app.data.api.GenericResponse;
import app.network.api.WakandaApi;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;

public class SubscribeChannelPresenterImpl extends WeakViewPresenter<SubscribeChannelView>
        implements PaymentHelper.PaymentListener, SubscribeChannelPresenter {

    public Context context;
    public UserRepository loadingDialog;
    public static SubscribeChannelPresenterImpl sharedInstance;
    /**
     * Filled from loadingDialog on each currency selection or subscription and null before the first one.
     */
    public String token;

    public SubscribeChannelPresenterImpl(Context context) {
        this.context = context;
        // This UserRepository supplies the access token for both the subscription request and the
        // rate request.
        this.loadingDialog = new UserRepository(context);
    }

    public void onUnauthorized() {
        // ChannelListCallback and ChannelPayCallback both route a 401 here; showLoading comes
        // before onUnauthorized, as it does on their other paths.
        if (getView() != null) {
            getView().showLoading();
            getView().onUnauthorized();
        }
    }

    /**
     * Sends the subscription (channel_slug, action, location, currency) the way
     * ChannelSelectListener sends the rate request; the reply goes to ChannelListCallback
     * (showChannels / showChannelError).
     */
    public void subscribeChannel(JsonObject requestParams) {
        if (isViewAttached()) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                token = loadingDialog.getAccessToken();
                Objects.requireNonNull(getView()).hideLoading();
                // An empty token sends nothing and shows login required, whereas the rate path
                // shows a pay failure.
                if (!token.isEmpty()) {
                    String authorization = "Bearer ".concat(token);
                    // Builds a WakandaApi service from the base URL on each call, rather than
                    // using ApiClient.getInstance().apiService as the rate request does.
                    Call<GenericResponse> call = ApiClient.getClient(AppConstants.BASE_URL)
                            .create(WakandaApi.class).subscribeChannelAlt(authorization, requestParams);
                    if (PaymentHelper.instance == null) {
                        PaymentHelper.instance = new PaymentHelper(context);
                    }
                    call.enqueue(new ChannelListCallback(PaymentHelper.instance, this));
                } else {
                    Objects.requireNonNull(getView()).showLoading();
                    Objects.requireNonNull(getView()).showLoginRequired();
                }
            } else {
                Objects.requireNonNull(getView()).showLoginRequired();
            }
        }
    }

}
