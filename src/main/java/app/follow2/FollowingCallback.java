/*
 * Routes the result of the following request to FollowListPresenterImpl, handling statuses like
 * the followers callback. A loaded list also goes to onFollowersLoaded, so both lists are shown
 * the same way.
 */
package app.follow2;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.data.api.SimpleResponse;
import app.follow.FollowListResponse;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowingCallback implements Callback<FollowListResponse> {

    public final FollowPresenterRegistry.FollowPresenterHandle presenter;

    public FollowingCallback(FollowPresenterRegistry followPresenterRegistry, FollowPresenterRegistry.FollowPresenterHandle presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<FollowListResponse> call, Response<FollowListResponse> response) {

        // Any 2xx status counts; a null body is passed on unchanged.
        if(response.isSuccessful() || response.code() == HttpURLConnection.HTTP_OK) {
            //notify presenter of the loaded list
            FollowListResponse body = response.body();
            ((FollowListPresenterImpl) presenter).onFollowersLoaded(body);
        }

        else {

            // A 401 is handed to onUnauthorized, which the fragment turns into handleAuthError.
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {

                ((FollowListPresenterImpl) presenter).onUnauthorized();
            }

            else {

                Gson gson = new Gson();

                // Handle error or error message
                SimpleResponse errorObject = null;
                try {
                    errorObject = gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                } catch (JsonParseException e) {
                    errorObject = null;
                }
                // Unlike the followers callback, this one does not show the empty state when the
                // error body cannot be read as a SimpleResponse. It falls back to the HTTP reason
                // phrase from response.message(), which is passed to onError.
                if (errorObject != null) {
                    ((FollowListPresenterImpl) presenter).onError(errorObject.responseMessage);
                } else {
                    ((FollowListPresenterImpl) presenter).onError(response.message());
                }
            }
        }

    }

    @Override
    public void onFailure(Call<FollowListResponse> call, Throwable t) {

        ((FollowListPresenterImpl) presenter).onLoadFailed();
    }
}
