package app.settings.channels;

import app.base.ui.WeakViewPresenter;
import app.data.api.SimpleResponse;
import app.data.api.channel.ChannelResponse;
import f.t.f.k;
import g0.c0_2;
import g0.d;
import g0.f_2;

import java.util.Objects;

/**
 * Handles the channel list response. view must be a ChannelsPresenterImpl for the casts to
 * succeed.
 */
public class ChannelsCallback implements f_2<ChannelResponse> {

    public final PlayerEventLogger.Listener view;

    public ChannelsCallback(PlayerEventLogger playerEventLogger, PlayerEventLogger.Listener view) {
        this.view = view;
    }

    @Override
    public void a(d<ChannelResponse> call, c0_2<ChannelResponse> response) {
        if (!response.b() && response.a() != 200) {
            // The list path handles its errors here instead of calling onErrorMessage, and shows
            // them through showResponseMessage.
            if (response.a() == 401) {
                ((ChannelsPresenterImpl) view).onUnauthorized();
            }
            else {
                k gson = new k();
                SimpleResponse message = gson.a(response.c.charStream(), SimpleResponse.class);
                String responseMessage = message.responseMessage;
                WeakViewPresenter<ChannelsView> presenter = (ChannelsPresenterImpl) view;
                if (presenter.getView() != null) {
                    presenter.getView().showLoading();
                    // With a null responseMessage, only showLoading runs and no message is shown.
                    if (responseMessage != null) {
                        Objects.requireNonNull(presenter.getView()).showLoading();
                        presenter.getView().showResponseMessage(responseMessage);
                    }
                }
            }
        }
        else {
            ChannelResponse channelResponse = response.b;
            WeakViewPresenter<ChannelsView> presenter = (ChannelsPresenterImpl) view;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                // A response whose responseBody is null is not passed to showChannels.
                if (channelResponse.responseBody != null) {
                    presenter.getView().showChannels(channelResponse);
                }
            }
        }
    }

    @Override
    public void a(d<ChannelResponse> call, Throwable t) {

        ((ChannelsPresenterImpl) view).onRequestFailed();

    }
}
