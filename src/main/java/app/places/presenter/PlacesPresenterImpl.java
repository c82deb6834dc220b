/*
 * Drives the places feed. loadPlaces checks that a view is attached, that the network is up and
 * that the stored access token is non-empty. It then builds a Retrofit call from the category list
 * and the optional coordinates and hands it to the shared PlacesLoader, with this presenter as
 * listener. The loader and the callback classes later call back into handleResults, onError and
 * onUnauthorized, and each of these acts only while getView() is non-null. Every request asks for
 * a page size of 20.
 */
package app.places.presenter;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.favourite.FavouriteResponse;
import app.network.api2.GroupApi;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import retrofit2.Call;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Concrete presenter for {@link PlacesPresenter}. Loads places from the group API
 * via {@link PlacesLoader} and passes the results, auth and error states to the view.
 * Holds only a {@link WeakReference} to the caller's {@link Context}.
 */
public class PlacesPresenterImpl extends WeakViewPresenter<PlacesView> implements PlacesLoader.ResultListener, PlacesPresenter {


    public static PlacesPresenterImpl instance;
    /**
     * Read again from sessionStore on every loadPlaces call, after the connectivity check and
     * before the request is built.
     */
    public String accessToken;
    /**
     * Weak, so the presenter does not keep the Context alive; contextRef.get() can return null
     * once the Context has been collected.
     */
    public WeakReference<Context> contextRef;
    public UserRepository sessionStore;

    public PlacesPresenterImpl(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.sessionStore = new UserRepository(contextRef.get());
    }

    /**
     * The response must be non-null, since its responseBody is read. Places are shown only when
     * responseBody is non-null; otherwise the view only gets showLoading.
     */
    public void handleResults(FavouriteResponse response) {

        if (getView() != null) {

            getView().showLoading();

            if (response.responseBody != null) {

                Objects.requireNonNull(getView()).showLoading();

                getView().showPlaces(response);

            }
        }

    }

    /**
     * Shared fallback for network failures and for missing or unparseable error bodies in the
     * loader and the callbacks.
     */
    public void onError() {
        if (getView() != null) {

            getView().showLoading();

            getView().showEmptyState();

        }
    }

    /**
     * Reached on any 401 from the loader or from a callback.
     */
    public void onUnauthorized() {
        if (getView() != null) {

            getView().showLoading();

            getView().showLogin();

        }
    }


    /**
     * page is passed through unchanged. latitude and longitude count as present only when both are
     * non-null.
     */
    public void loadPlaces(ArrayList<String> catItems, String latitude, String longitude, int page) {

        if (isViewAttached()) {

            // With no network the view gets showError and no request is sent.
            boolean isConnected = NetworkUtils.isNetworkAvailable(contextRef.get());

            if (isConnected) {

                Objects.requireNonNull(getView()).hideLoading();

                accessToken = sessionStore.getAccessToken();

                // An empty token sends no request and leaves the view as it is.
                if (!accessToken.isEmpty()) {

                    String bearer = "Bearer " + accessToken;

                    GroupApi apiService = GroupApi.getInstance();
                    Call<FavouriteResponse> call = null;

                    // "all" overrides everything else: for ["all","cafe"], getPlaces is called and
                    // both the coordinates and "cafe" are ignored.
                    if (catItems.contains("all")) {

                        call = apiService.service.getPlaces(bearer, page, 20);

                        PlacesLoader.getInstance().fetchPlaces(call, this);

                    } else {
                        JsonObject params = new JsonObject();
                        JsonArray jsonArray = new JsonArray();

                        boolean isLongitude = longitude != null;

                        boolean isLatitude = latitude != null;

                        boolean hasLocation = isLatitude & isLongitude;

                        if (hasLocation) {

                            // One request carries all categories. For example, with
                            // ["cafe","bar"], one request goes out with the array holding both items.
                            if (!catItems.isEmpty()) {

                                catItems.toString();

                                // The category array collects every item before the single request.
                                for (String item : catItems) {
                                    jsonArray.add(item);
                                }

                                    params.addProperty("latitude", latitude);
                                    params.addProperty("longitude", longitude);
                                    params.add("category", jsonArray);

                                    params.toString();

                                    call = apiService.service.searchPlaces(bearer, params, page, 20);

                                    PlacesLoader.getInstance().fetchPlaces(call, this);

                            } else {

                                // With coordinates but no categories, the body holds only latitude
                                // and longitude and has no category key.
                                params.addProperty("latitude", latitude);
                                params.addProperty("longitude", longitude);

                                call = apiService.service.searchPlaces(bearer, params, page, 20);

                                PlacesLoader.getInstance().fetchPlaces(call, this);
                            }

                        } else {

                            // Reached when either coordinate is null, for example latitude set and
                            // longitude null; then neither coordinate is sent, only the category
                            // array.
                            for (String item : catItems) {
                                jsonArray.add(item);
                            }

                            // An empty category list on this path sends no request and gives the
                            // view no update.
                            if (!catItems.isEmpty()) {
                                params.add("category", jsonArray);

                                params.toString();

                                call = apiService.service.searchPlaces(bearer, params, page, 20);

                                PlacesLoader.getInstance().fetchPlaces(call, this);
                            }


                        }

                    }


                }

            } else {

                // The view is known to be attached here because of the isViewAttached check above.
                Objects.requireNonNull(getView()).showError();

            }
        }
    }





}
