package app.post.upload;

import app.base.ui.WeakViewPresenter;
import app.channel.Channel;
import app.channel.ChannelResponse;
import app.data.api.SimpleResponse;

import f.t.f.k;

import g0.c0_2;
import g0.d;
import g0.f_2;

import java.util.List;

/**
 * Delivers the channel list to the ChannelSelectView of the WritePostPresenter passed as the view.
 * The casts throw for any other type.
 */
public class ChannelsCallback implements f_2<ChannelResponse> {

    public final ChannelManager.ManagerView viewRef;
    public final ChannelManager channelManager;

    public ChannelsCallback(ChannelManager channelManager,
                     ChannelManager.ManagerView view) {
        this.channelManager = channelManager;
        this.viewRef = view;
    }

    @Override
    public void a(d<ChannelResponse> call, c0_2<ChannelResponse> response) {
        String serverError;

        // The list goes to showChannels as it is. An empty list is not routed to showEmpty here.
        if (response.b() || response.a() == 200) {
            List<Channel> channels = response.b.responseBody.channels;
            WeakViewPresenter presenter = (WritePostPresenter) viewRef;
            // The view may have detached while the call ran. The results are then dropped.
            if (presenter.getView() != null) {
                ((ChannelSelectView) presenter.getView()).hideLoading();
                ((ChannelSelectView) presenter.getView()).showChannels(channels);
            }
            return;
        }
        // A 401 goes straight to onUnauthorized.
        if(response.a() == 401) {
            WeakViewPresenter presenter = (WritePostPresenter) viewRef;
            if (presenter.getView() != null) {
                ((ChannelSelectView) presenter.getView()).onUnauthorized();
            }
        } else {
            // The error body is read into a SimpleResponse, and its responseMessage is shown as a
            // server error.
            SimpleResponse errorResponse = new k().a(response.c.charStream(), SimpleResponse.class);
            serverError = errorResponse.responseMessage;
            WeakViewPresenter presenter = (WritePostPresenter) viewRef;
            if (presenter.getView() != null) {
                ((ChannelSelectView) presenter.getView()).hideLoading();
                ((ChannelSelectView) presenter.getView()).showServerError(serverError);
            }
        }
    }

    @Override
    public void a(d<ChannelResponse> call, Throwable error) {
        String tag = channelManager.tag;
        error.getMessage();
        ((WritePostPresenter) viewRef).dismissProgress();
    }
}
