package app.post.upload;

import app.base.ui.WeakViewPresenter;
import app.channel.Channel;
import app.channel.ChannelResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.List;

/**
 * Delivers the channel list to the ChannelSelectView of the PostUploadPresenter passed as the view.
 * The casts throw for any other type.
 */
public class ChannelsCallback implements Callback<ChannelResponse> {

    public final ChannelManager.ManagerView viewRef;
    public final ChannelManager channelManager;

    public ChannelsCallback(ChannelManager channelManager,
                     ChannelManager.ManagerView view) {
        this.channelManager = channelManager;
        this.viewRef = view;
    }

    @Override
    public void onResponse(Call<ChannelResponse> call, Response<ChannelResponse> response) {
        String serverError;

        // The list goes to showChannels as it is. An empty list is not routed to showEmpty here.
        if (response.isSuccessful() || response.code() == 200) {
            List<Channel> channels = response.body().responseBody.channels;
            WeakViewPresenter presenter = (PostUploadPresenter) viewRef;
            // The view may have detached while the call ran. The results are then dropped.
            if (presenter.getView() != null) {
                ((ChannelSelectView) presenter.getView()).showLoading();
                ((ChannelSelectView) presenter.getView()).showChannels(channels);
            }
            return;
        }
        // A 401 goes straight to onUnauthorized.
        if(response.code() == 401) {
            WeakViewPresenter presenter = (PostUploadPresenter) viewRef;
            if (presenter.getView() != null) {
                ((ChannelSelectView) presenter.getView()).onUnauthorized();
            }
        } else {
            // The error body is read into a SimpleResponse, and its responseMessage is shown as a
            // server error; an empty or non-JSON body shows the HTTP status text.
            serverError = response.message();
            try {
                SimpleResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    serverError = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            WeakViewPresenter presenter = (PostUploadPresenter) viewRef;
            if (presenter.getView() != null) {
                ((ChannelSelectView) presenter.getView()).showLoading();
                ((ChannelSelectView) presenter.getView()).showServerError(serverError);
            }
        }
    }

    @Override
    public void onFailure(Call<ChannelResponse> call, Throwable error) {
        String tag = channelManager.tag;
        error.getMessage();
        ((PostUploadPresenter) viewRef).dismissProgress();
    }
}
