/*
 * Turns the reply to a request that returns a PostResponse into one presenter or view action. Any
 * 2xx reply passes the body to showProfile, and a 401 goes to onUnauthorized. Other codes show the
 * parsed server message through showNoResults, or fall back to onError when no SimpleResponse can
 * be read. Transport failures go to onError.
 */
package app.places.presenter;

import app.data.api.SimpleResponse;
import app.post.model.PostResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareCallback implements Callback<PostResponse> {
    /**
     * Must be a PlacesPresenterImpl, because each branch casts it.
     */
    public final PlacesLoader.ResultListener listener;

    public ShareCallback(PlacesLoader placesLoader, PlacesLoader.ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
        // Any code from 200 to 299 takes the success branch.
        if (response.isSuccessful() || response.code() == 200) {

            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showProfile(response.body());
            }

        } else if (response.code() == 401) {
            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            presenter.onUnauthorized();


        } else {
            SimpleResponse simpleResponse = null;
            try {
                // An empty body yields null from Gson, and malformed JSON is caught and set to
                // null.
                simpleResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                simpleResponse = null;
            }
            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            if (simpleResponse == null) {
                presenter.onError();
                // Returning here stops the message path from reading responseMessage on null.
                return;
            }
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showNoResults(simpleResponse.responseMessage);
            }

        }
    }

    /**
     * Any failure before an HTTP reply shows the empty state.
     */
    @Override
    public void onFailure(Call<PostResponse> call, Throwable t) {
        ((PlacesPresenterImpl) listener).onError();
    }
}
