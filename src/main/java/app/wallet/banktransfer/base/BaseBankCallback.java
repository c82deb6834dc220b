package app.wallet.banktransfer.base;

import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import transfer.amount.TransactionResponse;

/**
 * Routes a transaction reply to the view: 200 shows the result, 401 shows unauthorized, and any
 * other code shows the server's responseMessage.
 */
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

        // Only exactly 200 counts as success, so other 2xx codes take the error branch.
        if(response.isSuccessful() && response.code() == 200) {
            BaseBankHelper.BaseBankHost host1 = this.host;
            TransactionResponse data = response.body();

            // The host must be a BaseBankPresenterImpl, or this cast throws ClassCastException.
            BaseBankPresenterImpl view = (BaseBankPresenterImpl) host1;
            // getView() is null once the view is detached, and the reply is then dropped.
            if (view.getView() != null) {
                view.getView().hideLoading();
                view.getView().showLoginResult(data);
            }

        } else if(response.code() == 401) {
            BaseBankHelper.BaseBankHost host1 = this.host;
            BaseBankPresenterImpl view = (BaseBankPresenterImpl) host1;
            if (view.getView() != null) {
                view.getView().hideLoading();
                view.getView().showUnauthorized();
            }
        }else {
            Gson gson = new Gson();
            // The error body is read as SimpleResponse, and only its responseMessage reaches the
            // view.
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

            BaseBankHelper.BaseBankHost host1 = this.host;
            BaseBankPresenterImpl view = (BaseBankPresenterImpl) host1;
            if (view.getView() != null) {
                view.getView().hideLoading();
                view.getView().showErrorMessage(responseMessage);
            }
        }

    }

    /**
     * Network or conversion failure with no HTTP status, so the generic error is shown.
     */
    @Override
    public void onFailure(Call<TransactionResponse> call, Throwable t) {
        BaseBankHelper.BaseBankHost host1 = this.host;

        BaseBankPresenterImpl view = (BaseBankPresenterImpl) host1;
        if (view.getView() != null) {
            view.getView().hideLoading();
            view.getView().showError2();
        }
        String tag = helper.tag;
        t.getMessage();
    }




}
