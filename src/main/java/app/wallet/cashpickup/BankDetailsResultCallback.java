/*
 * Passes the reply to a transaction request to the bank details view. A 200 hands the
 * TransactionResponse to showDetails, a 401 shows the unauthorized state, other statuses show the
 * server's error text, and a transport failure shows a network error. The listener is cast back to
 * BankDetailsPresenterImpl to reach its view, and each branch hides loading first and skips the
 * update when no view is attached.
 */
package app.wallet.cashpickup;

import app.base.ui.WeakViewPresenter;
import app.data.api.SimpleResponse;
import transfer.amount.TransactionResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankDetailsResultCallback implements Callback<TransactionResponse> {

    /**
     * Must be a BankDetailsPresenterImpl at runtime; each branch casts to it and throws
     * ClassCastException otherwise.
     */
    public final CashPickupRepository.BankDetailsListener listener;

    public BankDetailsResultCallback(CashPickupRepository repository, CashPickupRepository.BankDetailsListener bankDetailsHost) {
        this.listener = bankDetailsHost;
    }

    @Override
    public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {

        // Only exactly 200 counts as success; a 201 reaches the error branch.
        if (response.isSuccessful() && response.code() == 200) {

            TransactionResponse body = response.body();
            WeakViewPresenter presenter = (BankDetailsPresenterImpl) this.listener;
            if (presenter.getView() != null) {
                ((BankDetailsView) presenter.getView()).hideLoading();
                ((BankDetailsView) presenter.getView()).showDetails(body);
            }

        } else if (response.code() == 401) {

            WeakViewPresenter presenter = (BankDetailsPresenterImpl) this.listener;
            if (presenter.getView() != null) {
                ((BankDetailsView) presenter.getView()).hideLoading();
                ((BankDetailsView) presenter.getView()).showUnauthorized();
            }

        } else {

            // Example: a 400 whose error body parses as a SimpleResponse shows that body's
            // responseMessage, while a non-JSON body leaves the reason phrase.
            String responseMessage = response.message();
            try {
                SimpleResponse simpleResponse = response.errorBody() == null ? null
                        : new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (simpleResponse != null) {
                    responseMessage = simpleResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            WeakViewPresenter presenter = (BankDetailsPresenterImpl) this.listener;
            if (presenter.getView() != null) {
                ((BankDetailsView) presenter.getView()).hideLoading();
                ((BankDetailsView) presenter.getView()).showErrorMessage(responseMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<TransactionResponse> call, Throwable t) {
        // Reached when no HTTP response came back at all, such as on a timeout or a lost
        // connection.
        WeakViewPresenter presenter = (BankDetailsPresenterImpl) this.listener;
        if (presenter.getView() != null) {
            ((BankDetailsView) presenter.getView()).hideLoading();
            ((BankDetailsView) presenter.getView()).showNetworkError();
        }
    }
}
