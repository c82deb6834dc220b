/*
 * Turns the reply to a request that returns a PostIdResponse into one presenter or view action.
 * Any 2xx reply passes the body to showRating, and a 401 goes to onUnauthorized. Any other code
 * always reaches showReviewError when a view is attached, because a missing message falls back to
 * the HTTP status message instead of onError. Transport failures go to onError.
 */
package app.places.presenter;

import app.data.api.SimpleResponse;
import app.post.model.PostIdResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileCallback implements Callback<PostIdResponse> {

    /**
     * Must be a PlacesPresenterImpl, since every branch casts it.
     */
    public final PlacesLoader.ResultListener listener;

    public ProfileCallback(PlacesLoader placesLoader, PlacesLoader.ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<PostIdResponse> call, Response<PostIdResponse> response) {
        // Every 2xx code passes isSuccessful and takes this branch.
        if (response.isSuccessful() || response.code() == 200) {

            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showRating(response.body());
            }

        } else if (response.code() == 401) {
            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            presenter.onUnauthorized();


        } else {
            // responseMessage from the parsed error body, or else the status message, reaches the view.
            SimpleResponse simpleResponse = null;
            try {
                // An empty body makes Gson return null, and malformed JSON throws
                // JsonParseException, which is caught and also gives null.
                simpleResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                simpleResponse = null;
            }
            // For example, a 404 with an empty body yields a null simpleResponse, so the view gets
            // response.message() from the status line.
            String message = simpleResponse != null ? simpleResponse.responseMessage : response.message();
            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showReviewError(message);
            }

        }
    }

    /**
     * Network and request errors skip the message path and show the empty state.
     */
    @Override
    public void onFailure(Call<PostIdResponse> call, Throwable t) {
        ((PlacesPresenterImpl) listener).onError();
    }
}
