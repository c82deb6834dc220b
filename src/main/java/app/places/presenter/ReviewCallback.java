/*
 * Turns the reply to a request that returns a SubscriptionResponse into one presenter or view
 * action. Any 2xx reply passes the body to showRecord, and a 401 goes to onUnauthorized. Other
 * codes show the parsed server message through showDenied. Transport failures go to onError.
 */
package app.places.presenter;

import app.data.api.SimpleResponse;
import app.post.model.SubscriptionResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviewCallback implements Callback<SubscriptionResponse> {
    /**
     * Every branch casts this to PlacesPresenterImpl, so it must be one.
     */
    public final PlacesLoader.ResultListener listener;

    public ReviewCallback(PlacesLoader placesLoader, PlacesLoader.ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
        // Every 2xx code counts as success.
        if (response.isSuccessful() || response.code() == 200) {

            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showRecord(response.body());
            }

        }  else if (response.code() == 401) {
            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            presenter.onUnauthorized();


        }else {
            // Other error codes: only the parsed SimpleResponse message is passed to showDenied.
            // A body that cannot be parsed falls back to onError.
            SimpleResponse simpleResponse = null;
            try {
                // Gson returns null for an empty body, and the catch maps malformed JSON to null
                // as well.
                simpleResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                simpleResponse = null;
            }
            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            if (simpleResponse == null) {
                presenter.onError();
                // The early return keeps the code below from reading responseMessage on a null
                // simpleResponse.
                return;
            }
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showDenied(simpleResponse.responseMessage);
            }

        }
    }

    /**
     * Network and request errors show the empty state.
     */
    @Override
    public void onFailure(Call<SubscriptionResponse> call, Throwable t) {
        ((PlacesPresenterImpl) listener).onError();
    }
}
