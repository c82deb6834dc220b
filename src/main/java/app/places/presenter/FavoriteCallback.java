/*
 * Turns the reply to a request that returns a SubscriptionResponse into one presenter or view
 * action. Any 2xx reply passes the body to showReviews. A 401 goes to onUnauthorized. Other codes
 * show the parsed server message through showLoadError, or fall back to onError when the error
 * body gives no SimpleResponse. Transport failures also go to onError.
 */
package app.places.presenter;

import app.data.api.SimpleResponse;
import app.post.model.SubscriptionResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteCallback implements Callback<SubscriptionResponse> {
    /**
     * Must be a PlacesPresenterImpl; each branch casts it.
     */
    public final PlacesLoader.ResultListener listener;

    public FavoriteCallback(PlacesLoader placesLoader, PlacesLoader.ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
        // Every 2xx code takes this branch.
        if (response.isSuccessful() || response.code() == 200) {

            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showReviews(response.body());
            }

        }  else if (response.code() == 401) {
            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            presenter.onUnauthorized();


        }else {
            // Starts as null because the catch below assigns nothing, so after a parse error the
            // null check still sees null.
            SimpleResponse simpleResponse = null;
            try {
                simpleResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                // The body is not a SimpleResponse; fall back to the empty state below.
            }

            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            // Gson also yields null for an empty body, so both an empty body and a malformed body
            // reach onError.
            if (simpleResponse == null) {
                presenter.onError();
            } else if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showLoadError(simpleResponse.responseMessage);
            }

        }
    }

    /**
     * Network and request errors all show the empty state.
     */
    @Override
    public void onFailure(Call<SubscriptionResponse> call, Throwable t) {
        ((PlacesPresenterImpl) listener).onError();
    }
}
