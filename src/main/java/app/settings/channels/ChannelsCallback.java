/*
 * Turns the channel-list response into calls on ChannelsPresenterImpl and its view, reached by
 * casting the stored listener. A 401 and a network failure go through the presenter's
 * onUnauthorized and onRequestFailed. Other errors show a server message, and a success shows the
 * channels when the body carries them.
 */
package app.settings.channels;

import app.base.ui.WeakViewPresenter;
import app.data.api.SimpleResponse;
import app.data.api.channel.ChannelResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.Objects;

public class ChannelsCallback implements Callback<ChannelResponse> {

    public final PlayerEventLogger.Listener view;

    public ChannelsCallback(PlayerEventLogger playerEventLogger, PlayerEventLogger.Listener view) {
        this.view = view;
    }

    @Override
    public void onResponse(Call<ChannelResponse> call, Response<ChannelResponse> response) {
        // Any non-2xx code lands here, while a 2xx such as 204 goes to the success branch instead.
        if (!response.isSuccessful() && response.code() != 200) {
            if (response.code() == 401) {
                ((ChannelsPresenterImpl) view).onUnauthorized();
            }
            else {
                Gson gson = new Gson();
                String responseMessage = response.message();
                try {
                    // An empty error body makes Gson return null, and malformed JSON throws
                    // JsonParseException; both leave the HTTP status text in responseMessage.
                    SimpleResponse message = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                    if (message != null) {
                        responseMessage = message.responseMessage;
                    }
                } catch (JsonParseException e) {
                    // body is not a SimpleResponse; keep the HTTP status text
                }
                WeakViewPresenter<ChannelsView> presenter = (ChannelsPresenterImpl) view;
                if (presenter.getView() != null) {
                    presenter.getView().showLoading();
                    // If responseMessage ends up null, the view gets only showLoading and no text.
                    if (responseMessage != null) {
                        Objects.requireNonNull(presenter.getView()).showLoading();
                        presenter.getView().showResponseMessage(responseMessage);
                    }
                }
            }
        }
        else {
            ChannelResponse channelResponse = response.body();
            WeakViewPresenter<ChannelsView> presenter = (ChannelsPresenterImpl) view;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                // A body whose responseBody is null gets showLoading but no showChannels call.
                if (channelResponse.responseBody != null) {
                    presenter.getView().showChannels(channelResponse);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ChannelResponse> call, Throwable t) {

        ((ChannelsPresenterImpl) view).onRequestFailed();

    }
}
