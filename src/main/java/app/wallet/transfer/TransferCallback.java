/*
 * Delivers the result of a Retrofit call that returns PayerResponse to the view of a
 * CountryPresenterImpl, which receives the payer data through showCountry. Error codes other than
 * 401 show a message built the same way as in the other callbacks here. A transport failure leads
 * to showEmptyState. Each view call comes after a null check on getView() and a call to
 * hideLoading.
 */
package app.wallet.transfer;

import app.bank.country.list.CountryPresenterImpl;

import app.data.api.SimpleResponse;

import app.model.cashpickup.PayerResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

public class TransferCallback implements Callback<PayerResponse> {
    /**
     * Each method casts this field to CountryPresenterImpl, so the ReceiptHandler passed in must
     * be that class or a ClassCastException follows.
     */
    public final BankFlowContract.ReceiptHandler presenter;

    public TransferCallback(BankFlowContract contract, BankFlowContract.ReceiptHandler presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<PayerResponse> call, Response<PayerResponse> response) {
        // Only status 200 counts as success. A 401 goes to showProgress (the view signs out), and other codes show
        // the server's responseMessage.
        if (response.isSuccessful() && (response.code() == 200)) {
            PayerResponse body = response.body();
            CountryPresenterImpl payerPresenter = (CountryPresenterImpl) presenter;
            if (payerPresenter.getView() != null) {
                payerPresenter.getView().hideLoading();
                payerPresenter.getView().showCountry(body);
            }
        } else if (response.code() == 401) {
            CountryPresenterImpl payerPresenter = (CountryPresenterImpl) presenter;
            if (payerPresenter.getView() != null) {
                payerPresenter.getView().hideLoading();
                // getView() is read again here, and if this second call returned null,
                // requireNonNull would throw a NullPointerException instead of skipping the call.
                Objects.requireNonNull(payerPresenter.getView()).showProgress();
            }
        } else {
            String responseMessage = response.message();
            try {
                // Falls back to response.message() when the error body is missing, empty or not
                // valid JSON. This read consumes the body.
                SimpleResponse simpleResponse = response.errorBody() == null ? null : new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (simpleResponse != null) {
                    responseMessage = simpleResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            CountryPresenterImpl payerPresenter = (CountryPresenterImpl) presenter;
            if (payerPresenter.getView() != null) {
                payerPresenter.getView().hideLoading();
                payerPresenter.getView().showError(responseMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<PayerResponse> call, Throwable t) {
        CountryPresenterImpl payerPresenter = (CountryPresenterImpl) presenter;
        if (payerPresenter.getView() != null) {
            payerPresenter.getView().hideLoading();
            // Retrofit calls onFailure when no HTTP response arrives, for example on a timeout or
            // a lost connection, and that case ends here in showEmptyState.
            payerPresenter.getView().showEmptyState();
        }
    }
}
