/*
 * Starts the channels request for a slug. It stops when no view is attached and shows the view's
 * error when offline. Otherwise it sends the stored access token as a Bearer header and creates
 * the shared ChannelsRepository on first use before enqueuing the call. Results come back through
 * ChannelsCallback, which casts the listener back to this class to reach the view.
 */
package app.notification.channels;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.channel.ChannelResponse;
import app.network.api2.StoryApi;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

import retrofit2.Call;

import java.util.Objects;

/**
 * Channels presenter implementation.
 */

public class ChannelsPresenterImpl extends WeakViewPresenter<ChannelsView>
        implements ChannelsPresenter, ChannelsRepository.Listener {

    public static ChannelsPresenterImpl instance;
    public Context context;
    public UserRepository tokenStore;
    public String accessToken;

    public ChannelsPresenterImpl(Context context) {
        this.context = context;
        this.tokenStore = new UserRepository(this.context);
    }


    //load Channels
    public void loadChannels(String slug) {
        if (getView() == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Objects.requireNonNull(getView()).showError();
        } else {
            accessToken = tokenStore.getAccessToken();
            // An empty stored token sends no request and shows nothing.
            if (!accessToken.isEmpty()) {
                // For example, a token abc becomes the header value "Bearer abc".
                String authToken = "Bearer ".concat(accessToken);
                Call<ChannelResponse> call = StoryApi.getInstance().service.getChannels(authToken, slug);
                if (ChannelsRepository.instance == null) {
                    ChannelsRepository.instance = new ChannelsRepository();
                }
                call.enqueue(new ChannelsCallback(ChannelsRepository.instance, this));
            }
        }
    }
}
