/*
 * Reacts to a currency picked in a spinner by asking the server for the channel's rate in that
 * currency. It builds a JSON body from the fragment's channel slug and the chosen item's text,
 * reads a fresh access token into the presenter, and enqueues the rate call with a
 * ChannelPayCallback that reports back to the same presenter. Without a network the view shows
 * login required, and with an empty token it shows a pay failure.
 */
package app.home.subscribe;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import app.data.api.channel.rate.ChannelRateResponse;
import app.core.main.network.client.ApiClient;
import com.google.gson.JsonObject;
import com.dralelix.wakanda.ui.home.subscribe_pay_channel.SubscribeChannelFragment;
import app.util.NetworkUtils;

import java.util.Objects;

import retrofit2.Call;

public class ChannelSelectListener implements AdapterView.OnItemSelectedListener {

    public final SubscribeChannelFragment fragment;

    public ChannelSelectListener(SubscribeChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        String tag = fragment.tag;
        adapterView.getSelectedItem().toString();
        String currency = adapterView.getSelectedItem().toString();
        // request the channel rate for the selected currency
        JsonObject params = new JsonObject();
        params.addProperty("channel_slug", fragment.discoverPost.channelSlug);
        params.addProperty("currency", currency);
        // fragment.presenter must be a SubscribeChannelPresenterImpl, otherwise this cast throws.
        SubscribeChannelPresenterImpl presenter = (SubscribeChannelPresenterImpl) fragment.presenter;
        if (presenter.isViewAttached()) {
            if (NetworkUtils.isNetworkAvailable(presenter.context)) {
                presenter.token = presenter.loadingDialog.getAccessToken();
                Objects.requireNonNull(presenter.getView()).hideLoading();
                // getAccessToken must not return null, since isEmpty is called on the result.
                if (!presenter.token.isEmpty()) {
                    String authorization = "Bearer ".concat(presenter.token);
                    ApiClient apiClient = ApiClient.getInstance();
                    Context context = presenter.context;
                    Call<ChannelRateResponse> call = apiClient.apiService.getChannelRate(authorization, params);
                    // Creates the shared PaymentHelper on first use; subscribeChannel runs the
                    // same unsynchronized check.
                    if (PaymentHelper.instance == null) {
                        PaymentHelper.instance = new PaymentHelper(context);
                    }
                    PaymentHelper helper = PaymentHelper.instance;
                    call.enqueue(new ChannelPayCallback(helper, presenter));
                } else {
                    Objects.requireNonNull(presenter.getView()).showLoading();
                    Objects.requireNonNull(presenter.getView()).showPayFailure();
                }
            } else {
                Objects.requireNonNull(presenter.getView()).showLoginRequired();
            }
        }
    }

    /**
     * Clearing the selection sends no request.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
