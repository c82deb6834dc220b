/*
 * Turns a channel-list response into calls on the CreateChannelPresenter's view. A success with a
 * body passes the channels to showChannels. A 401 goes to the presenter's onUnauthorized. Any
 * other status is shown through showChannelsError or showChannelsFailure, and a transport failure
 * through showChannelsFailure. showLoading is called on the view just before each result call.
 */
package app.channel.create;

import app.channel.Channel;
import app.channel.ChannelResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelsCallback implements Callback<ChannelResponse> {
    public final ChannelManager.ChannelListener listener;
    public final ChannelManager manager;

    public ChannelsCallback(ChannelManager manager, ChannelManager.ChannelListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ChannelResponse> call, Response<ChannelResponse> response) {
        // A 2xx status with a null body reaches no view call, so the screen gets no update for it.
        if (response.isSuccessful() || response.code() == 200) {
            if (response.body() != null) {
                List<Channel> records = response.body().responseBody.channels;
                // The listener must be a CreateChannelPresenter or the cast throws. requireNonNull
                // throws NullPointerException when no view is attached, so a late response can
                // crash here.
                Objects.requireNonNull(((CreateChannelPresenter)listener).getView()).showLoading();
                ((CreateChannelPresenter)listener).getView().showChannels(records);
            }
        } else if (response.code() == 401) {
            ((CreateChannelPresenter)listener).onUnauthorized();
        } else {
            Gson gson = new Gson();
            // The error body is parsed as SimpleResponse and only its responseMessage is shown;
            // an empty or unreadable body shows the failure state instead.
            SimpleResponse errorResponse;
            try {
                // For a non-2xx response Retrofit supplies the raw error body. Malformed JSON
                // throws JsonParseException and lands in the failure path below.
                errorResponse = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                errorResponse = null;
            }

            Objects.requireNonNull(((CreateChannelPresenter)listener).getView()).showLoading();
            if (errorResponse == null) {
                ((CreateChannelPresenter)listener).getView().showChannelsFailure();
                return;
            }
            String errorMessage = errorResponse.responseMessage;
            ((CreateChannelPresenter)listener).getView().showChannelsError(errorMessage);
        }
    }

    @Override
    public void onFailure(Call<ChannelResponse> call, Throwable t) {
        // Network and conversion failures carry no status code and show the same failure state as
        // an unreadable error body.
        Objects.requireNonNull(((CreateChannelPresenter)listener).getView()).showLoading();
        ((CreateChannelPresenter)listener).getView().showChannelsFailure();
    }
}
