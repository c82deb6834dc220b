/*
 * Turns the result of a currency list request into calls on the view of the CurrencyPresenter it
 * was given, and does nothing when no view is attached. An HTTP 200 passes the body to
 * onCurrenciesLoaded, a 401 goes to the presenter's onSessionExpired, and any other response shows
 * a message. A transport failure shows the auth error.
 */
package app.ui.wallet.currencies.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import app.data.api.SimpleResponse;
import app.currencies.CurrencyResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceCallback implements Callback<CurrencyResponse> {

    /**
     * Must be a CurrencyPresenter, because every branch casts it to one.
     */
    public final CurrencyManager.CurrencyManagerListener listener;

    public BalanceCallback(CurrencyManager currencyManager, CurrencyManager.CurrencyManagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<CurrencyResponse> call, Response<CurrencyResponse> response) {
        // Only 200 counts as success. A 204, though isSuccessful, falls to the last branch, where
        // errorBody is null and the HTTP status text is shown.
        if (response.isSuccessful() && response.code() == 200) {
            CurrencyResponse body = response.body();
            CurrencyPresenter presenter = (CurrencyPresenter) listener;
            if (presenter.getView() != null) {
                // hideLoading is called on every outcome, just before the result reaches the view.
                presenter.getView().hideLoading();
                presenter.getView().onCurrenciesLoaded(body);
            }
        } else if (response.code() == 401) {
            ((CurrencyPresenter) listener).onSessionExpired();
        } else {
            String message = response.message();
            try {
                // When the error body parses, its responseMessage replaces the status text, even
                // if that field is null.
                SimpleResponse error = response.errorBody() == null ? null : new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (error != null) {
                    message = error.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            CurrencyPresenter presenter = (CurrencyPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().showMessage(message);
            }
        }
    }

    @Override
    public void onFailure(Call<CurrencyResponse> call, Throwable throwable) {
        CurrencyPresenter presenter = (CurrencyPresenter) listener;
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            presenter.getView().showAuthError();
        }
    }
}
