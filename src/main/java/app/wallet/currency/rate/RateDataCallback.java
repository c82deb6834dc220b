/*
 * Routes the result of a call returning TrustReferenceResponse to the RatePresenter's view. A 2xx
 * hands the body to showRateData, a 401 calls onSessionExpired, other statuses show
 * showErrorDetail, and a transport failure shows showRatesUnavailable. It uses the same error-body
 * parsing and detached-view checks as the other rate callbacks.
 */
package app.wallet.currency.rate;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.data.api.SimpleResponse;
import app.trust.TrustReferenceResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RateDataCallback implements Callback<TrustReferenceResponse> {

    public final RateApi.RateListener listener;

    public RateDataCallback(RateApi instance, RateApi.RateListener presenter) {
        this.listener = presenter;
    }

    @Override
    public void onResponse(Call<TrustReferenceResponse> call, Response<TrustReferenceResponse> response) {
        if (response.isSuccessful() || response.code() == 200) {
            // On a 2xx with no body this is null, and it is still passed to showRateData, so the
            // view must accept null.
            TrustReferenceResponse body = response.body();
            RatePresenter presenter = (RatePresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().showRateData(body);
            }
        } else {
            if (response.code() == 401) {
                ((RatePresenter) listener).onSessionExpired();
            } else {
                // The HTTP reason phrase is kept unless the error body parses as a SimpleResponse,
                // whose responseMessage then replaces it.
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
                    presenter.getView().showErrorDetail(responseMessage);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<TrustReferenceResponse> call, Throwable t) {
        // The cause is ignored; the view only learns that rates are unavailable.
        RatePresenter presenter = (RatePresenter) listener;
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            presenter.getView().showRatesUnavailable();
        }
    }
}
