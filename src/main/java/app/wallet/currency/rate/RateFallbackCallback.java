/*
 * Handles a GenericResponse call for the rate screen the way RateCallback does, differing only in
 * which view methods it reaches. A 2xx shows the body's message through showSuccessMessage, a 401
 * calls onSessionExpired, other statuses go to showRateServerError, and a transport failure goes
 * to showNetworkFailure.
 */
package app.wallet.currency.rate;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RateFallbackCallback implements Callback<GenericResponse> {

    /**
     * Cast to RatePresenter wherever it is used, so it must be one.
     */
    public final RateApi.RateListener listener;

    public RateFallbackCallback(RateApi instance, RateApi.RateListener presenter) {
        this.listener = presenter;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        // Any 2xx status takes this branch; a 2xx with no body, such as 204, gives no message.
        if (response.isSuccessful() || response.code() == 200) {
            String responseMessage = response.body() != null ? response.body().responseMessage : null;
            RatePresenter presenter = (RatePresenter) listener;
            // A detached view is skipped, as in RateCallback.
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().showSuccessMessage(responseMessage);
            }
        } else {
            // 401 is checked before the error body is parsed, so session expiry never shows a
            // server message.
            if (response.code() == 401) {
                ((RatePresenter) listener).onSessionExpired();
            } else {
                // For example, a 500 whose body is not JSON keeps the reason phrase, while a
                // parsable SimpleResponse body supplies its own responseMessage.
                String responseMessage = response.message();
                try {
                    SimpleResponse model = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                    if (model != null) {
                        responseMessage = model.responseMessage;
                    }
                } catch (JsonParseException e) {
                    // body is not a SimpleResponse; keep the HTTP status text
                }
                RatePresenter presenter = (RatePresenter) listener;
                if (presenter.getView() != null) {
                    presenter.getView().hideLoading();
                    presenter.getView().showRateServerError(responseMessage);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        // Shows the same network-failure message as RateCallback, whatever the throwable.
        RatePresenter presenter = (RatePresenter) listener;
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            presenter.getView().showNetworkFailure();
        }
    }
}
