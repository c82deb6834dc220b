/*
 * Turns a GenericResponse into showRequestSuccess, showRequestError or showRequestFailure on the
 * CreateChannelPresenter's view, and hands 401 responses to the presenter. Unlike the other
 * channel callbacks, it checks that a view is attached and skips the update when none is. The
 * listener must be a CreateChannelPresenter or every cast below throws.
 */
package app.channel.create;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageCallback implements Callback<GenericResponse> {
    public final ChannelManager.ChannelListener listener;

    /**
     * Only the listener is stored; the manager argument is not retained.
     */
    public MessageCallback(ChannelManager manager, ChannelManager.ChannelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        // A 2xx status with a null body updates nothing.
        if (response.isSuccessful() || response.code() == 200) {
            if (response.body() != null) {
                String successMessage = response.body().responseMessage;

                // When the view has been detached, the success message is dropped without error.
                if (((CreateChannelPresenter)listener).getView() != null) {
                    ((CreateChannelPresenter)listener).getView().showLoading();
                    ((CreateChannelPresenter)listener).getView().showRequestSuccess(successMessage);
                }
            }
        } else if (response.code() == 401) {
            ((CreateChannelPresenter)listener).onUnauthorized();
        } else {
            Gson gson = new Gson();
            // The error body is parsed as SimpleResponse; its responseMessage reaches the view,
            // or the HTTP status message when the body cannot be read.
            SimpleResponse errorResponse = null;
            try {
                // Malformed JSON throws JsonParseException, which leaves errorResponse null so the
                // status text is used.
                errorResponse = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                errorResponse = null;
            }
            // For example, a 404 whose body does not parse shows response.message(). A body that
            // parses but has no responseMessage passes null.
            String errorMessage = errorResponse != null ? errorResponse.responseMessage : response.message();

            if (((CreateChannelPresenter)listener).getView() != null) {
                ((CreateChannelPresenter)listener).getView().showLoading();
                ((CreateChannelPresenter)listener).getView().showRequestError(errorMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        // Transport failures carry no status code and show the request failure state, provided a
        // view is attached.
        if (((CreateChannelPresenter)listener).getView() != null) {
            ((CreateChannelPresenter)listener).getView().showLoading();
            ((CreateChannelPresenter)listener).getView().showRequestFailure();
        }
    }
}
