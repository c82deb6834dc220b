/*
 * Passes the outcome of a Retrofit call that returns TransactionResponse to the TransferView held
 * by a TransferPresenter. A 200 shows the transaction through showTransferResult, and a 401 calls
 * onUnauthorized. Other statuses show an error message, and a call that gets no response calls
 * onNetworkFailure. Each path hides the loading indicator first and does nothing when no view is
 * attached.
 */
package app.wallet.transfer;

import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

import transfer.amount.TransactionResponse;

public class TransferResultCallback implements Callback<TransactionResponse> {
    /**
     * Every method casts this field to TransferPresenter, so passing any other TransferHandler
     * ends in ClassCastException.
     */
    public final BankFlowContract.TransferHandler presenter;

    public TransferResultCallback(BankFlowContract contract, BankFlowContract.TransferHandler presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
        // Retrofit counts a 201 as successful, but it is neither 200 nor 401, so it reaches the
        // error branch. There it shows the HTTP status text, because Retrofit supplies no error
        // body for 2xx codes.
        if (response.isSuccessful() && (response.code() == 200)) {
            TransactionResponse body = response.body();
            TransferPresenter transferPresenter = (TransferPresenter) presenter;
            if (transferPresenter.getView() != null) {
                transferPresenter.getView().hideLoading();
                transferPresenter.getView().showTransferResult(body);
            }
        } else if (response.code() == 401) {
            TransferPresenter transferPresenter = (TransferPresenter) presenter;
            if (transferPresenter.getView() != null) {
                transferPresenter.getView().hideLoading();
                transferPresenter.getView().onUnauthorized();
            }
        } else {
            String responseMessage = response.message();
            try {
                // A JSON error body that carries a responseMessage replaces the status text. An
                // empty body makes Gson return null, and malformed JSON throws a
                // JsonParseException that is caught below; in both cases the status text is kept.
                SimpleResponse simpleResponse = response.errorBody() == null ? null : new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (simpleResponse != null) {
                    responseMessage = simpleResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            TransferPresenter transferPresenter = (TransferPresenter) presenter;
            if (transferPresenter.getView() != null) {
                transferPresenter.getView().hideLoading();
                transferPresenter.getView().showErrorMessage(responseMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<TransactionResponse> call, Throwable t) {
        TransferPresenter transferPresenter = (TransferPresenter) presenter;
        if (transferPresenter.getView() != null) {
            transferPresenter.getView().hideLoading();
            // requireNonNull reads getView() again, so a view detached between the check and this
            // call makes it throw instead of skipping the call.
            Objects.requireNonNull(transferPresenter.getView()).onNetworkFailure();
        }
    }
}
