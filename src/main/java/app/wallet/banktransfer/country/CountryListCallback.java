/*
 * Retrofit callback for the country list that hands each outcome to the country view through the
 * host presenter. A 200 reply passes the parsed body to showCountries and a 401 goes to
 * showUnauthorized. Any other status shows a message taken from the error body when it parses, or
 * the HTTP status text otherwise. Each path leaves the view untouched when getView() returns null.
 */
package app.wallet.banktransfer.country;

import app.data.api.SimpleResponse;
import app.location.model.geo.CountriesResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CountryListCallback implements Callback<CountriesResponse> {

    public final CountryListHelper.CountryListHost host;

    public CountryListCallback(CountryListHelper helper, CountryListHelper.CountryListHost host) {
        this.host = host;
    }

    @Override
    public void onResponse(Call<CountriesResponse> call, Response<CountriesResponse> response) {

        // A 2xx status other than 200 fails this check and is reported through showErrorMessage.
        if(response.isSuccessful() && response.code() == 200) {
            CountriesResponse data = response.body();

            // The host must be a CountryListPresenterImpl, or this cast throws ClassCastException.
            CountryListPresenterImpl presenter = (CountryListPresenterImpl) host;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showCountries(data);
            }

        } else if(response.code() == 401) {
            CountryListPresenterImpl presenter = (CountryListPresenterImpl) host;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showUnauthorized();
            }
        }else {
            Gson gson = new Gson();
            String responseMessage = response.message();
            try {
                // A missing error body, or one that Gson reads as null, leaves the status text in
                // place; malformed JSON is caught below with the same result.
                SimpleResponse errorResponse = response.errorBody() == null ? null
                        : gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    responseMessage = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }

            CountryListPresenterImpl presenter = (CountryListPresenterImpl) host;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showErrorMessage(responseMessage);
            }
        }

    }

    /**
     * Transport or parse failure with no HTTP status, so the no-connection error is shown.
     */
    @Override
    public void onFailure(Call<CountriesResponse> call, Throwable t) {
        CountryListPresenterImpl presenter = (CountryListPresenterImpl) host;
        if (presenter.getView() != null) {
            presenter.getView().showLoading();
            presenter.getView().showNoConnection();
        }
    }
}
