/*
 * Sends the channel list and subscription requests through the shared ApiClient and hands each
 * result to a callback that casts its listener back to this class. The load checks that a view is
 * attached and that the device is online; the subscription calls check only that a view exists.
 * The three public on-methods are the callbacks' common exits: each calls showLoading and then one
 * view method, and does nothing once the view is gone.
 */
package app.settings.channels;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.data.api.channel.ChannelResponse;
import app.core.main.network.client.ApiClient;
import app.post.model.SubscriptionResponse;
import app.util.NetworkUtils;
import com.google.gson.JsonObject;
import retrofit2.Call;

import java.util.Objects;

public class ChannelsPresenterImpl extends WeakViewPresenter<ChannelsView> implements PlayerEventLogger.Listener, ChannelsPresenter {

    public static ChannelsPresenterImpl instance;

    @Override
    public void loadChannels(Context context, String bearerToken, String slug) {
        if (isViewAttached()) {
            // When offline, the view gets showError, and neither hideLoading nor a request
            // happens.
            if (NetworkUtils.isOnline(context)) {
                Objects.requireNonNull(getView()).hideLoading();
                // bearerToken must not be null, or isEmpty throws. An empty token skips the
                // request and ends as a failed one.
                if (!bearerToken.isEmpty()) {
                    ApiClient storyApi = ApiClient.getInstance();
                    Call<ChannelResponse> result = storyApi.service.getChannels(bearerToken, slug, 1, 10);
                    PlayerEventLogger playerEventLogger = PlayerEventLogger.getInstance();
                    result.enqueue(new ChannelsCallback(playerEventLogger, this));
                } else {
                    // An empty token reports the same failure as a network error, through
                    // showLoading and then showFailure.
                    onRequestFailed();
                }
            }
            else {
                Objects.requireNonNull(getView()).showError();
            }
        }
    }

    @Override
    public void subscribe(String bearerToken, String slug) {
        if (getView() != null) {
            getView().hideLoading();

            // The body names the channel and the action. Unsubscribe builds the same body with the
            // action unsubscribe, and both go to updateChannelSubscription.
            JsonObject arrayList = new JsonObject();
            arrayList.addProperty("channel_slug", slug);
            arrayList.addProperty("action", "subscribe");
            ApiClient storyApi = ApiClient.getInstance();
            Call<SubscriptionResponse> result = storyApi.service.updateChannelSubscription(bearerToken, arrayList);
            PlayerEventLogger playerEventLogger = PlayerEventLogger.getInstance();
            // Passing this is required, since SubscribeCallback casts its listener to
            // ChannelsPresenterImpl.
            result.enqueue(new SubscribeCallback(playerEventLogger, this));
        }
    }

    @Override
    public void unsubscribe(String bearerToken, String slug) {
        if (getView() != null) {
            getView().hideLoading();

            JsonObject arrayList = new JsonObject();
            arrayList.addProperty("channel_slug", slug);
            arrayList.addProperty("action", "unsubscribe");
            ApiClient storyApi = ApiClient.getInstance();
            Call<SubscriptionResponse> result = storyApi.service.updateChannelSubscription(bearerToken, arrayList);
            PlayerEventLogger playerEventLogger = PlayerEventLogger.getInstance();
            result.enqueue(new UnsubscribeCallback(playerEventLogger, this));
        }
    }

    /**
     * Called by all three callbacks on a 401.
     */
    public void onUnauthorized() {
        if (getView() != null) {
            getView().showLoading();
            getView().onUnauthorized();
        }
    }

    /**
     * Called by the subscription callbacks with the parsed server message or the HTTP status text.
     */
    public void onErrorMessage(String s) {
        if (getView() != null) {
            getView().showLoading();
            getView().showErrorMessage(s);
        }
    }

    public void onRequestFailed() {
        if (getView() != null) {
            getView().showLoading();
            getView().showFailure();
        }
    }
}
