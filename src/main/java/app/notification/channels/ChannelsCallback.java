/*
 * Translates the result of the channels request into calls on the presenter's view. A success
 * passes the channel list, HTTP 401 reports an expired session, and other error codes show the
 * message parsed from the error body. Transport failures and unreadable error bodies show a
 * generic load error. Each outcome first calls showLoading on the view and is dropped when no view
 * is attached.
 */
package app.notification.channels;

import app.channel.Channel;
import app.channel.ChannelResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * Handles the channels request and passes the result to the presenter's view.
 */

public class ChannelsCallback implements Callback<ChannelResponse> {

    public final ChannelsRepository repository;
    /**
     * Must be a ChannelsPresenterImpl, because every handler casts it to reach the view; any other
     * Listener implementation throws ClassCastException.
     */
    public final ChannelsRepository.Listener listener;

    public ChannelsCallback(ChannelsRepository repository, ChannelsRepository.Listener listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ChannelResponse> call, Response<ChannelResponse> response) {
        if (response.isSuccessful() || (response.code() == 200)) {
            // A successful response must carry a body with responseBody set, since both are
            // dereferenced here.
            List<Channel> channels = response.body().responseBody.channels;
            ChannelsPresenterImpl presenter = (ChannelsPresenterImpl) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showChannels(channels);
            }
        } else {
            if (response.code() == 401) {
                ChannelsPresenterImpl presenter = (ChannelsPresenterImpl) listener;
                if (presenter.getView() != null) {
                    presenter.getView().showLoading();
                    presenter.getView().showSessionExpired();
                }
            } else {
                // Error bodies other than 401 are parsed as SimpleResponse. Only its
                // responseMessage reaches the view; an unreadable body gets the generic load error.
                SimpleResponse channelsResponse;
                // Gson returns null for an empty error body and throws JsonParseException for
                // malformed JSON; both cases end in the null check below.
                try {
                    channelsResponse =
                            new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                } catch (JsonParseException e) {
                    channelsResponse = null;
                }
                if (channelsResponse == null) {
                    // Reusing onFailure gives an unreadable body the same generic load error as a
                    // transport failure.
                    onFailure(call, new IllegalStateException("Unreadable error body"));
                    return;
                }
                String responseMessage = channelsResponse.responseMessage;
                ChannelsPresenterImpl presenter = (ChannelsPresenterImpl) listener;
                if (presenter.getView() != null) {
                    presenter.getView().showLoading();
                    presenter.getView().showError(responseMessage);
                }
            }
        }

    }

    @Override
    public void onFailure(Call<ChannelResponse> call, Throwable t) {
        ChannelsPresenterImpl presenter = (ChannelsPresenterImpl) listener;
        if (presenter.getView() != null) {
            presenter.getView().showLoading();
            presenter.getView().showLoadError();
        }
    }
}
