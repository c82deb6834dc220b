/*
 * Handles the result of the activity-history request and reports it to the presenter's view. The
 * router passed in must be an ActivityPresenterImpl, since every method casts it to that class;
 * the holder argument is not kept. A successful response hands the raw JSON body to
 * showActivities, and a 401 goes to onUnauthorized. Any other status, and a network failure, ends
 * in showLoadFailure.
 */
package app.ui.settings.activity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import com.google.gson.JsonObject;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.data.api.SimpleResponse;

public class ActivityListCallback implements Callback<JsonObject> {
    public final ActivityRouterHolder.ActivityRouter router;

    public ActivityListCallback(ActivityRouterHolder routerHolder, ActivityRouterHolder.ActivityRouter router) {
        this.router = router;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        ActivityPresenterImpl presenter = (ActivityPresenterImpl) router;
        // Each branch checks the view first, because the screen may be gone when the response
        // arrives; the 401 branch calls onUnauthorized without hideLoading.
        if (response.isSuccessful() || response.code() == HttpURLConnection.HTTP_OK) {
            JsonObject body = response.body();
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().showActivities(body);
            }
        } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            if (presenter.getView() != null) {
                presenter.getView().onUnauthorized();
            }
        } else {
            String message = response.message();
            // Only JsonParseException is caught; if parsing gives null, the HTTP status text stays
            // in message.
            try {
                SimpleResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                // The error message is read but not shown on this screen
                if (errorResponse != null) {
                    message = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().showLoadFailure();
            }
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        ActivityPresenterImpl presenter = (ActivityPresenterImpl) router;
        // Here isViewAttached guards the view calls instead of a null check on getView.
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            presenter.getView().showLoadFailure();
        }
    }
}
