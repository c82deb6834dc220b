/*
 * Retrofit callback for a transaction request that routes each outcome to the bank transfer view
 * through the host presenter. onResponse sorts the reply into success (status 200), unauthorized
 * (401) or any other status, whose message comes from the error body when it parses; onFailure
 * covers requests that got no reply. Every path hides the loading indicator first and leaves the
 * view untouched when getView() returns null.
 */
package app.wallet.banktransfer.base;

import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import transfer.amount.TransactionResponse;

public class BaseBankCallback implements Callback<TransactionResponse> {

    public final BaseBankHelper helper;
    public final BaseBankHelper.BaseBankHost host;


    public BaseBankCallback(BaseBankHelper helper, BaseBankHelper.BaseBankHost host) {
        this.helper = helper;
        this.host = host;
    }

    @Override
    public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
        String tag = helper.tag;
        response.toString();

        // Both checks must pass, so a 2xx status other than 200, such as 201, falls through to the
        // generic error branch below.
        if(response.isSuccessful() && response.code() == 200) {
            TransactionResponse data = response.body();

            // The host must be a BaseBankPresenterImpl; any other BaseBankHost makes this cast
            // throw ClassCastException.
            BaseBankPresenterImpl presenter = (BaseBankPresenterImpl) host;
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().showLoginResult(data);
            }

        } else if(response.code() == 401) {
            BaseBankPresenterImpl presenter = (BaseBankPresenterImpl) host;
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().showUnauthorized();
            }
        }else {
            Gson gson = new Gson();
            // Starts as the HTTP status text, e.g. "Bad Request" for a 400, and is replaced only
            // when the error body parses to a non-null SimpleResponse.
            String responseMessage = response.message();
            try {
                SimpleResponse errorResponse = response.errorBody() == null ? null
                        : gson.fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    responseMessage = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }

            BaseBankPresenterImpl presenter = (BaseBankPresenterImpl) host;
            if (presenter.getView() != null) {
                presenter.getView().hideLoading();
                presenter.getView().showErrorMessage(responseMessage);
            }
        }

    }

    @Override
    public void onFailure(Call<TransactionResponse> call, Throwable t) {
        BaseBankPresenterImpl presenter = (BaseBankPresenterImpl) host;
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            presenter.getView().showNetworkError();
        }
        String tag = helper.tag;
        t.getMessage();
    }




}
