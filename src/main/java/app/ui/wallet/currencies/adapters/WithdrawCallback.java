/*
 * Maps the result of a GenericResponse call onto the view of the CurrencyPresenter passed in, and
 * skips all view calls when none is attached. On 200 with a body the responseMessage goes to
 * onCurrencyRemovedWithMessage. A 401 calls onSessionExpired, which shows loading and dismisses
 * progress instead of hiding loading. Other codes reach showInfoMessage, and a transport failure
 * reaches showSessionError.
 */
package app.ui.wallet.currencies.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawCallback implements Callback<GenericResponse> {

    /**
     * Cast to CurrencyPresenter wherever it is used.
     */
    public final CurrencyManager.CurrencyManagerListener listener;

    public WithdrawCallback(CurrencyManager currencyManager, CurrencyManager.CurrencyManagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        if (response.isSuccessful() && response.code() == 200) {
            GenericResponse body = response.body();
            // With a null body on 200 the method returns without touching the view.
            if (body != null) {
                String message = body.responseMessage;
                CurrencyPresenter presenter = (CurrencyPresenter) listener;
                if (presenter.getView() != null) {
                    presenter.getView().hideLoading();
                    presenter.getView().onCurrencyRemovedWithMessage(message);
                }
            }
        } else if (response.code() == 401) {
            ((CurrencyPresenter) listener).onSessionExpired();
        } else {
            // For a 500 whose body is not JSON, the catch keeps this status text, and
            // showInfoMessage receives it.
            String message = response.message();
            try {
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
                presenter.getView().showInfoMessage(message);
            }
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable throwable) {
        CurrencyPresenter presenter = (CurrencyPresenter) listener;
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            presenter.getView().showSessionError();
        }
    }
}
