/*
 * Hands a CountriesResponse reply to the cash pickup country view. A 200 passes the body to
 * onCountrySelected, a 401 only hides loading and progress, other statuses show the server's error
 * text through showError, and a transport failure shows the empty state. The listener is cast back
 * to CountryPresenter to reach its view, and each branch does nothing when that view is detached.
 */
package app.wallet.cashpickup;

import app.base.ui.WeakViewPresenter;
import app.data.api.SimpleResponse;
import app.location.model.geo.CountriesResponse;
import app.wallet.cashpickup.country.CountryPresenter;
import app.wallet.cashpickup.country.CountryViewCallbacks;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankDetailsCallback implements Callback<CountriesResponse> {

    /**
     * Must be a CountryPresenter at runtime; the casts in every branch throw ClassCastException
     * otherwise.
     */
    public final CashPickupRepository.CountryListener listener;

    public BankDetailsCallback(CashPickupRepository repository, CashPickupRepository.CountryListener host) {

        this.listener = host;
    }

    @Override
    public void onResponse(Call<CountriesResponse> call, Response<CountriesResponse> response) {

        // A 2xx code other than 200 goes to the error branch, which shows the reason phrase or the
        // parsed error text.
        if (response.isSuccessful() && response.code() == 200) {

            CountriesResponse body = response.body();
            WeakViewPresenter presenter = (CountryPresenter) this.listener;
            if (presenter.getView() != null) {
                ((CountryViewCallbacks) presenter.getView()).hideLoading();
                ((CountryViewCallbacks) presenter.getView()).onCountrySelected(body);
            }

        } else if (response.code() == 401) {

            // On 401 the screen only leaves its busy state and shows no message.
            WeakViewPresenter presenter = (CountryPresenter) this.listener;
            if (presenter.getView() != null) {
                ((CountryViewCallbacks) presenter.getView()).hideLoading();
                ((CountryViewCallbacks) presenter.getView()).dismissProgress();
            }

        } else {

            // Parse errors are swallowed, so a non-JSON error body still shows the reason phrase.
            String responseMessage = response.message();
            try {
                SimpleResponse simpleResponse = response.errorBody() == null ? null
                        : new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (simpleResponse != null) {
                    responseMessage = simpleResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            WeakViewPresenter presenter = (CountryPresenter) this.listener;
            if (presenter.getView() != null) {
                ((CountryViewCallbacks) presenter.getView()).hideLoading();
                ((CountryViewCallbacks) presenter.getView()).showError(responseMessage);
            }
        }
    }


    @Override
    public void onFailure(Call<CountriesResponse> call, Throwable t) {
        // A failed call shows the empty state rather than a network error.
        WeakViewPresenter presenter = (CountryPresenter) this.listener;
        if (presenter.getView() != null) {
            ((CountryViewCallbacks) presenter.getView()).hideLoading();
            ((CountryViewCallbacks) presenter.getView()).showEmptyState();
        }
    }
}
