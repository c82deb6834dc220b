/*
 * Converts the outcome of a post-detail call into one presenter or view action. On the success and
 * server-message paths the view is touched only while getView() is non-null, so a reply that
 * arrives with no view attached changes nothing.
 */
package app.places.presenter;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * {@link retrofit2.Callback} for post-detail requests. A successful body opens the post,
 * a 401 goes to {@link PlacesPresenterImpl#onUnauthorized()}, other error codes show the
 * server message and failed calls go to {@link PlacesPresenterImpl#onError()}.
 */
public class DetailCallback implements Callback<GenericResponse> {

    /**
     * Cast to PlacesPresenterImpl in every branch, so it must be that class or the callback throws
     * ClassCastException.
     */
    public final PlacesLoader.ResultListener listener;

    public DetailCallback(PlacesLoader placesLoader, PlacesLoader.ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {

        // Every 2xx code passes the isSuccessful check, so a 201 opens the post just as a 200
        // does.
        if (response.isSuccessful() || response.code() == 200) {

            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().openPost(response.body());
            }

        } else if (response.code() == 401) {
            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            presenter.onUnauthorized();


        } else {
            SimpleResponse simpleResponse;
            try {
                // An empty error body makes Gson return null, and malformed JSON throws
                // JsonParseException, caught below; either way simpleResponse ends null and the
                // chain falls to onError.
                simpleResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                simpleResponse = null;
            }
            PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
            // onError does its own getView() check, so this branch needs no guard of its own.
            if (simpleResponse == null) {
                presenter.onError();
            } else if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showRetryError(simpleResponse.responseMessage);
            }

        }
    }

    /**
     * Any network or request-building failure ends in the empty state through onError.
     */
    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {

        ((PlacesPresenterImpl) listener).onError();
    }
}
