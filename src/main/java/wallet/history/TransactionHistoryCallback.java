/*
 * Retrofit callback for the wallet history request, enqueued by the presenter: it sorts each reply
 * into success, expired token, other error or connection failure and forwards the outcome to the
 * presenter's view. Each branch calls showLoading and then one result method, and each casts the
 * stored listener to WalletHistoryPresenterImpl, so only that presenter may be passed in.
 */
package wallet.history;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.data.api.SimpleResponse;
import app.history.HistoryResponse;

import java.util.Objects;

public class TransactionHistoryCallback implements Callback<HistoryResponse> {
    public final WalletHistoryHelper.HelperListener presenter;
    public final WalletHistoryHelper helper;

    public TransactionHistoryCallback(WalletHistoryHelper walletHistoryHelper, WalletHistoryHelper.HelperListener presenter) {
        this.helper = walletHistoryHelper;
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<HistoryResponse> call, Response<HistoryResponse> response) {

        String tag = helper.TAG;
        response.toString();

        // Success needs code() to equal 200 and the body's success flag to be set. A 200 with success
        // false falls to the last branch, and a null body throws.
        if (response.code() == 200 && Objects.requireNonNull(response.body()).success) {

            HistoryResponse historyResponse = response.body();
            WalletHistoryPresenterImpl presenterImpl = (WalletHistoryPresenterImpl) presenter;
            // requireNonNull throws NullPointerException when getView() returns null, so a missing
            // view ends the callback here.
            Objects.requireNonNull(presenterImpl.getView()).showLoading();
            presenterImpl.getView().showTransactions(historyResponse);

        } else if (response.code() == 401) { // if tokens expires

            WalletHistoryPresenterImpl presenterImpl = (WalletHistoryPresenterImpl) presenter;
            Objects.requireNonNull(presenterImpl.getView()).showLoading();
            presenterImpl.getView().showUnauthorized();

        } else {

            String responseMessage = response.message();
            try {
                // The error body is read as JSON; when it parses to a SimpleResponse, its
                // responseMessage replaces the HTTP reason phrase. A null error body, or an empty
                // one that Gson maps to null, keeps response.message().
                SimpleResponse simpleResponse = response.errorBody() == null ? null
                        : new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (simpleResponse != null) {
                    responseMessage = simpleResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            WalletHistoryPresenterImpl presenterImpl = (WalletHistoryPresenterImpl) presenter;
            Objects.requireNonNull(presenterImpl.getView()).showLoading();
            presenterImpl.getView().showError(responseMessage);
        }
    }

    @Override
    public void onFailure(Call<HistoryResponse> call, Throwable t) {
        WalletHistoryPresenterImpl presenterImpl = (WalletHistoryPresenterImpl) presenter;
        Objects.requireNonNull(presenterImpl.getView()).showLoading();
        presenterImpl.getView().showConnectionError();
    }
}
