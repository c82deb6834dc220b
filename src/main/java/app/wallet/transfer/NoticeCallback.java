/*
 * Reports the result of a Retrofit call that returns GenericResponse to the view of the
 * bank-select presenter it holds. A 200 shows the body's responseMessage as a success, and a 401
 * calls showProgress. Any other status shows an error text read from the JSON error body, or the
 * HTTP status text when none can be parsed. Every branch, and onFailure too, first checks that a
 * view is attached and hides the loading indicator before its own view call.
 */
package app.wallet.transfer;

import app.bank.select.presenter.BankSelectPresenterImpl;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeCallback implements Callback<GenericResponse> {
    /**
     * Each method casts this field to BankSelectPresenterImpl, so passing a different
     * MessageHandler implementation throws ClassCastException.
     */
    public final BankFlowContract.MessageHandler presenter;

    public NoticeCallback(BankFlowContract contract, BankFlowContract.MessageHandler presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        // isSuccessful accepts every code from 200 to 299, yet only 200 takes this branch. A 204
        // falls to the error branch, where the error body is null, so the HTTP status text is
        // shown.
        if (response.isSuccessful() && (response.code() == 200)) {
            String responseMessage = response.body().responseMessage;
            BankSelectPresenterImpl messagePresenter = (BankSelectPresenterImpl) presenter;
            if (messagePresenter.getView() != null) {
                messagePresenter.getView().hideLoading();
                messagePresenter.getView().showSuccessMessage(responseMessage);
            }
        } else if (response.code() == 401) {
            BankSelectPresenterImpl messagePresenter = (BankSelectPresenterImpl) presenter;
            if (messagePresenter.getView() != null) {
                messagePresenter.getView().hideLoading();
                messagePresenter.getView().showProgress();
            }
        }
        else {
            String responseMessage = response.message();
            try {
                // The error body stream can be read only once. An empty body makes Gson return
                // null, which leaves the status text in place.
                SimpleResponse simpleResponse = response.errorBody() == null ? null : new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (simpleResponse != null) {
                    responseMessage = simpleResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            BankSelectPresenterImpl messagePresenter = (BankSelectPresenterImpl) presenter;
            if (messagePresenter.getView() != null) {
                messagePresenter.getView().hideLoading();
                messagePresenter.getView().showErrorMessage(responseMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        // A transport failure with no HTTP response ends in hideProgress (the view shows a network error).
        BankSelectPresenterImpl messagePresenter = (BankSelectPresenterImpl) presenter;
        if (messagePresenter.getView() != null) {
            messagePresenter.getView().hideLoading();
            messagePresenter.getView().hideProgress();
        }
    }
}
