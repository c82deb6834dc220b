/*
 * Runs the places-feed request for the presenter. One shared loader, created on the first
 * getInstance call, enqueues the given FavouriteResponse call with an anonymous callback. That
 * callback reports back only through methods of PlacesPresenterImpl. Parse errors on the error
 * body are caught around the whole reply handler, not locally, so they end in onError.
 */
package app.places.presenter;

import app.data.api.SimpleResponse;
import app.favourite.FavouriteResponse;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Enqueues place requests and routes the outcome to {@link PlacesPresenterImpl}:
 * a 401 goes to {@link PlacesPresenterImpl#onUnauthorized()}, other error codes show
 * the server message, and parse or network failures go to
 * {@link PlacesPresenterImpl#onError()}.
 */
public class PlacesLoader {

    /**
     * Public and assignable, so whatever is stored here is what getInstance returns from then on.
     */
    public static PlacesLoader instance;

    public static PlacesLoader getInstance() {
        if (instance == null) {
            instance = new PlacesLoader();
        }
        return instance;
    }

    /**
     * Returns at once and the outcome arrives later on Retrofit's callback. Retrofit allows each
     * Call to run only once, so the call passed in must not have been enqueued or executed before.
     */
    public void fetchPlaces(Call<FavouriteResponse> call, ResultListener listener) {

        call.enqueue(new Callback<FavouriteResponse>() {
            @Override
            public void onResponse(Call<FavouriteResponse> call, Response<FavouriteResponse> response) {
                try {

                    // Every 2xx code is treated as success and the body goes to handleResults.
                    if (response.isSuccessful() || response.code() == 200) {
                        ((PlacesPresenterImpl) listener).handleResults(response.body());

                    } else if (response.code() == 401) {
                        ((PlacesPresenterImpl) listener).onUnauthorized();

                    } else {
                        // Gson returns null for an empty body, which leads to onError below;
                        // malformed JSON throws JsonSyntaxException or JsonIOException instead,
                        // and those are caught after the if chain.
                        SimpleResponse simpleResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                        PlacesPresenterImpl presenter = (PlacesPresenterImpl) listener;
                        if (simpleResponse == null) {
                            presenter.onError();
                        } else if (presenter.getView() != null) {
                            presenter.getView().showLoading();
                            presenter.getView().showServerError(simpleResponse.responseMessage);
                        }

                    }

                } catch (JsonSyntaxException e) {
                    // Both catch blocks log the trace and then show the empty state, so an
                    // unreadable error body looks the same to the user as a network failure.
                    e.printStackTrace();
                    ((PlacesPresenterImpl) listener).onError();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                    ((PlacesPresenterImpl) listener).onError();
                }
            }

            @Override
            public void onFailure(Call<FavouriteResponse> call, Throwable t) {
                ((PlacesPresenterImpl) listener).onError();
            }
        });
    }


    /**
     * Declares no methods; every consumer casts the listener to PlacesPresenterImpl to reach its
     * handlers.
     */
    public interface ResultListener {
    }
}
