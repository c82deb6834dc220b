/*
 * Routes the result of a Retrofit call that returns CountriesResponse to the view of a
 * CountryPresenter. A 200 passes the parsed body to showProfile, and a 401 calls onUnauthorized.
 * Other codes show the error body's responseMessage or the HTTP status text, and a call that gets
 * no response at all calls showNetworkError. hideLoading runs first in every branch, and nothing
 * is called when the presenter has no view.
 */
package app.wallet.transfer;

import app.data.api.SimpleResponse;

import app.location.model.geo.CountriesResponse;

import app.wallet.transfer.country.CountryPresenter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileCallback implements Callback<CountriesResponse> {
    /**
     * This must be a CountryPresenter, because every method casts it; any other ProfileHandler
     * implementation fails with ClassCastException.
     */
    public final BankFlowContract.ProfileHandler presenter;

    public ProfileCallback(BankFlowContract contract, BankFlowContract.ProfileHandler presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<CountriesResponse> call, Response<CountriesResponse> response) {
        if (response.isSuccessful() && (response.code() == 200)) {
            CountriesResponse body = response.body();
            CountryPresenter countryPresenter = (CountryPresenter) presenter;
            // When no view is attached, getView() is null and the response is dropped without any
            // change to the UI.
            if (countryPresenter.getView() != null) {
                countryPresenter.getView().hideLoading();
                countryPresenter.getView().showProfile(body);
            }
        } else if (response.code() == 401) {
            CountryPresenter countryPresenter = (CountryPresenter) presenter;
            if (countryPresenter.getView() != null) {
                countryPresenter.getView().hideLoading();
                countryPresenter.getView().onUnauthorized();
            }
        } else {
            String responseMessage = response.message();
            try {
                // If the error body is absent or empty, simpleResponse is null and
                // response.message() stays as the text. Malformed JSON is caught below and gives
                // the same result.
                SimpleResponse simpleResponse = response.errorBody() == null ? null : new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (simpleResponse != null) {
                    responseMessage = simpleResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            CountryPresenter countryPresenter = (CountryPresenter) presenter;
            if (countryPresenter.getView() != null) {
                countryPresenter.getView().hideLoading();
                countryPresenter.getView().showErrorMessage(responseMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<CountriesResponse> call, Throwable t) {
        CountryPresenter countryPresenter = (CountryPresenter) presenter;
        if (countryPresenter.getView() != null) {
            countryPresenter.getView().hideLoading();
            countryPresenter.getView().showNetworkError();
        }
    }
}
