/*
 * Turns the reply to a request that returns a SubscriptionResponse into one presenter or view
 * action. Any 2xx reply passes the body to showSummary, and a 401 goes to onUnauthorized. Other
 * codes always reach showFailure when a view is attached, and onError is used only for transport
 * failures.
 */
package app.places.presenter;

import app.data.api.SimpleResponse;
import app.post.model.SubscriptionResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RatingCallback implements Callback<SubscriptionResponse> {
    /**
     * Cast to PlacesPresenterImpl in every branch, so it must be one.
     */
    public final PlacesLoader.ResultListener listener;

    public RatingCallback(PlacesLoader placesLoader, PlacesLoader.ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<SubscriptionResponse> call, Response<SubscriptionResponse> response) {
        // Any code from 200 to 299 is treated as success.
        if (response.isSuccessful() || response.code() == 200) {

            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showSummary(response.body());
            }

        }  else if (response.code() == 401) {
            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            presenter.onUnauthorized();


        }else {
            // Other error codes: the parsed SimpleResponse message, or the HTTP status message if none, is passed to showFailure.
            SimpleResponse simpleResponse = null;
            try {
                // Both an empty body, for which Gson returns null, and malformed JSON, caught
                // below, leave simpleResponse null.
                simpleResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                simpleResponse = null;
            }
            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                // For example, a 500 whose body is not JSON passes response.message() to
                // showFailure.
                presenter.getView().showFailure(simpleResponse != null ? simpleResponse.responseMessage : response.message());
            }

        }
    }

    /**
     * Failures before an HTTP reply show the empty state.
     */
    @Override
    public void onFailure(Call<SubscriptionResponse> call, Throwable t) {
        ((PlacesPresenterImpl) listener).onError();
    }
}
