/*
 * Turns the Retrofit result of a country list request into calls on the country selection view
 * held by CountryPresenterImpl. Every branch hides loading first. It then shows the countries on
 * HTTP 200, a session-expired state on 401, a server error message for other codes, or a network
 * error when no response arrives. Nothing is shown if the presenter's view is already gone.
 */
package app.wallet.ui.airtime.country;

import app.airtime.model.country.CountryListResponse;
import app.data.api.SimpleResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CountryLookupCallback implements Callback<CountryListResponse> {

    public final CountryListenerHolder.CountryListener presenter;

    /**
     * presenter must be a CountryPresenterImpl, since each callback casts it to that type.
     */
    public CountryLookupCallback(CountryListenerHolder parent, CountryListenerHolder.CountryListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<CountryListResponse> call, Response<CountryListResponse> response) {
        if (response.isSuccessful() && response.code() == 200) {
            CountryListResponse airtimeResponse = response.body();
            CountryPresenterImpl countryPresenter = (CountryPresenterImpl) presenter;
            if (countryPresenter.getView() != null) {
                countryPresenter.getView().hideLoading();
                countryPresenter.getView().showCountries(airtimeResponse);
            }
        } else if (response.code() == 401) {
            // A 401 reaches this branch only after the first test fails, and leads to session
            // expiry rather than an error message.
            CountryPresenterImpl countryPresenter = (CountryPresenterImpl) presenter;
            if (countryPresenter.getView() != null) {
                countryPresenter.getView().hideLoading();
                countryPresenter.getView().showSessionExpired();
            }
        } else {
            // Example: a 400 whose error body parses to a SimpleResponse shows that
            // responseMessage; with no error body, the HTTP status text is shown.
            String responseMessage = response.message();
            try {
                SimpleResponse simpleResponse = response.errorBody() == null ? null : new Gson()
                        .fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (simpleResponse != null) {
                    responseMessage = simpleResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            CountryPresenterImpl countryPresenter = (CountryPresenterImpl) presenter;
            if (countryPresenter.getView() != null) {
                countryPresenter.getView().hideLoading();
                countryPresenter.getView().showError(responseMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<CountryListResponse> call, Throwable t) {
        CountryPresenterImpl countryPresenter = (CountryPresenterImpl) presenter;
        if (countryPresenter.getView() != null) {
            countryPresenter.getView().hideLoading();
            countryPresenter.getView().showNetworkError();
        }
    }
}
