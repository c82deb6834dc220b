/*
 * Handles the transfer-cost response that CurrencySelectionListener enqueues. A 2xx with a body
 * goes to showTransferResult, a 401 to onSessionExpired, other statuses to showFailureMessage with
 * a parsed or default message, and a transport failure to showConnectionError. The listener is
 * cast to TransferPresenter, and the view is reached only while getView is not null.
 */
package app.wallet.currency.transfer;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.data.api.SimpleResponse;
import app.transfer.move.InitiateMoveResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferCallback implements Callback<InitiateMoveResponse> {

    public final TransferHelper.TransferListener listener;

    public TransferCallback(TransferHelper instance, TransferHelper.TransferListener presenter) {
        this.listener = presenter;
    }

    @Override
    public void onResponse(Call<InitiateMoveResponse> call, Response<InitiateMoveResponse> response) {
        // Any 2xx status counts as success; other codes take the error branch.
        if (response.isSuccessful()) {
            InitiateMoveResponse body = response.body();
            // An empty 2xx body reaches no view method, leaving on screen the loading indicator
            // that CurrencySelectionListener showed.
            if (body != null) {
                TransferPresenter presenter = (TransferPresenter) listener;
                if (presenter.getView() != null) {
                    presenter.getView().hideLoading();
                    presenter.getView().showTransferResult(body);
                }
            }
        } else {
            if (response.code() == 401) {
                ((TransferPresenter) listener).onSessionExpired();
            } else {
                // Reason phrase by default; replaced by responseMessage when the error body parses
                // as a SimpleResponse, such as a 400 whose JSON carries a message.
                String responseMessage = response.message();
                try {
                    SimpleResponse model = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                    if (model != null) {
                        responseMessage = model.responseMessage;
                    }
                } catch (JsonParseException e) {
                    // body is not a SimpleResponse; keep the HTTP status text
                }
                TransferPresenter presenter = (TransferPresenter) listener;
                if (presenter.getView() != null) {
                    presenter.getView().hideLoading();
                    presenter.getView().showFailureMessage(responseMessage);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<InitiateMoveResponse> call, Throwable t) {
        // Uses the same connection error the selection listener shows when no network or token is
        // available.
        TransferPresenter presenter = (TransferPresenter) listener;
        if (presenter.getView() != null) {
            presenter.getView().hideLoading();
            presenter.getView().showConnectionError();
        }
    }
}
