package app.settings.channels;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.data.api.channel.ChannelResponse;
import app.network.api2.StoryApi;
import app.post.model.SubscriptionResponse;
import app.util.NetworkUtils;
import f.g.a.a.a;
import f.t.f.t_2;
import g0.d;

import java.util.Objects;

/**
 * Sends the channel requests. Its callbacks report back through onUnauthorized, onErrorMessage and
 * onRequestFailed.
 */
public class ChannelsPresenterImpl extends WeakViewPresenter<ChannelsView> implements PlayerEventLogger.Listener, ChannelsPresenter {

    public static ChannelsPresenterImpl instance;

    @Override
    public void loadChannels(Context context, String bearerToken, String slug) {
        // When offline, the view shows an error and nothing is sent.
        if (isViewAttached()) {
            if (NetworkUtils.isOnline(context)) {
                Objects.requireNonNull(getView()).hideLoading();
                // bearerToken must not be null, or isEmpty throws. An empty token skips the
                // request after hideLoading has already run.
                if (!bearerToken.isEmpty()) {
                    StoryApi storyApi = StoryApi.getInstance();
                    d<ChannelResponse> result = storyApi.service.getChannels(bearerToken, slug, 1, 10);
                    PlayerEventLogger playerEventLogger = PlayerEventLogger.getInstance();
                    result.a(new ChannelsCallback(playerEventLogger, this));
                }
            }
            else {
                Objects.requireNonNull(getView()).showError();
            }
        }
    }

    @Override
    public void subscribe(String bearerToken, String slug) {
        // Unlike loadChannels, subscribe and unsubscribe check getView() directly and do not check
        // connectivity.
        if (getView() != null) {
            getView().hideLoading();

            t_2 arrayList = new t_2();
            // Subscribe and unsubscribe differ only in the "subscribe" or "unsubscribe" value and
            // the callback used.
            a.a(arrayList, slug, "channel_slug", "subscribe", "action");
            StoryApi storyApi = StoryApi.getInstance();
            d<SubscriptionResponse> result = storyApi.service.updateChannelSubscription(bearerToken, arrayList);
            PlayerEventLogger playerEventLogger = PlayerEventLogger.getInstance();
            result.a(new SubscribeCallback(playerEventLogger, this));
        }
    }

    @Override
    public void unsubscribe(String bearerToken, String slug) {
        if (getView() != null) {
            getView().hideLoading();

            t_2 arrayList = new t_2();
            a.a(arrayList, slug, "channel_slug", "unsubscribe", "action");
            StoryApi storyApi = StoryApi.getInstance();
            d<SubscriptionResponse> result = storyApi.service.updateChannelSubscription(bearerToken, arrayList);
            PlayerEventLogger playerEventLogger = PlayerEventLogger.getInstance();
            result.a(new UnsubscribeCallback(playerEventLogger, this));
        }
    }

    /**
     * Each of these handlers does nothing once the view is gone, and calls showLoading before the
     * view method.
     */
    public void onUnauthorized() {
        if (getView() != null) {
            getView().showLoading();
            getView().onUnauthorized();
        }
    }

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
