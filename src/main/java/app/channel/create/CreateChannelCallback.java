/*
 * Turns a create-channel response into calls on the CreateChannelPresenter's view. The server's
 * success message goes to showCreateSuccess and a 401 goes to the presenter's onUnauthorized. Any
 * other status goes to showCreateError, and a transport failure to showCreateFailure. showLoading
 * is called just before each result call.
 */
package app.channel.create;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateChannelCallback implements Callback<GenericResponse> {
    public final ChannelManager.ChannelListener listener;
    public final ChannelManager manager;

    public CreateChannelCallback(ChannelManager manager, ChannelManager.ChannelListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        if (response.isSuccessful() || response.code() == 200) {
            // A successful status with no body reaches no view call.
            if (response.body() != null) {
                String successMessage = response.body().responseMessage;

                // Unlike MessageCallback, this does not check for a detached view; requireNonNull
                // throws when none is attached.
                Objects.requireNonNull(((CreateChannelPresenter)listener).getView()).showLoading();
                ((CreateChannelPresenter)listener).getView().showCreateSuccess(successMessage);
            }
        } else if (response.code() == 401) {
            ((CreateChannelPresenter)this.listener).onUnauthorized();
        } else {
            Gson gson = new Gson();
            SimpleResponse errorResponse = null;
            try {
                // Malformed JSON in the error body throws JsonParseException and falls back to the
                // status message below.
                errorResponse = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                errorResponse = null;
            }
            // Falls back to the HTTP status message when the body cannot be parsed. For example, a
            // 500 with an empty body shows the status text. A parsed body that lacks
            // responseMessage passes null to the view.
            String errorMessage = errorResponse != null ? errorResponse.responseMessage : response.message();

            Objects.requireNonNull(((CreateChannelPresenter)listener).getView()).showLoading();
            ((CreateChannelPresenter)listener).getView().showCreateError(errorMessage);
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        // Transport failures, such as no connection or a conversion error, show the failure state
        // instead of a message.
        Objects.requireNonNull(((CreateChannelPresenter)listener).getView()).showLoading();
        ((CreateChannelPresenter)listener).getView().showCreateFailure();
    }
}
