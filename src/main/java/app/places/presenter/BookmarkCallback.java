/*
 * Handles the reply to a request whose body is a LikeResponse and turns it into one presenter or
 * view action. Any 2xx reply passes the body to showPhoto. A 401 goes to onUnauthorized. Any other
 * code has its error body parsed with Gson into a SimpleResponse, whose message goes to
 * showWarning. Transport failures go to onError.
 */
package app.places.presenter;

import app.data.api.SimpleResponse;
import app.post.model.LikeResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookmarkCallback implements Callback<LikeResponse> {
    /**
     * Must be a PlacesPresenterImpl, because every branch casts it and any other ResultListener
     * would throw ClassCastException.
     */
    public final PlacesLoader.ResultListener listener;

    public BookmarkCallback(PlacesLoader placesLoader, PlacesLoader.ResultListener listener) {
        this.listener = listener;

    }

    @Override
    public void onResponse(Call<LikeResponse> call, Response<LikeResponse> response) {

        // isSuccessful is true for every code from 200 to 299, so each 2xx reply takes this
        // branch.
        if (response.isSuccessful() || response.code() == 200) {

            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showPhoto(response.body());
            }

        }  else if (response.code() == 401) {
            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            presenter.onUnauthorized();


        }else {
            SimpleResponse simpleResponse = null;
            try {
                // Gson returns null for an empty body and throws JsonParseException for malformed
                // JSON; the catch turns the second case into the same null.
                simpleResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                simpleResponse = null;
            }
            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            // A missing or unparseable error body shows the empty state.
            if (simpleResponse == null) {
                presenter.onError();
                return;
            }
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showWarning(simpleResponse.responseMessage);
            }

        }
    }

    /**
     * Retrofit calls this for network errors and for exceptions while building the request or
     * reading the response, and all of them end in the empty state.
     */
    @Override
    public void onFailure(Call<LikeResponse> call, Throwable t) {
        ((PlacesPresenterImpl) listener).onError();

    }
}
