/*
 * Routes the result of a transactions request to the WalletPresenter's view. A successful 200
 * shows the wallet, a 401 calls refreshWallet, and anything else shows an API error message.
 * Transport failures are shown as a network error. The listener must be a WalletPresenter because
 * each branch casts it.
 */
package app.wallet.presenter;

import app.base.ui.WeakViewPresenter;
import app.data.api.SimpleResponse;
import app.wallet.TransactionResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

public class TransferCallback implements Callback<TransactionResponse> {

    public final WalletRepository repository;
    public final WalletRepository.WalletRepositoryListener listener;

    public TransferCallback(WalletRepository repository, WalletRepository.WalletRepositoryListener walletListener) {
        this.repository = repository;
        this.listener = walletListener;
    }

    @Override
    public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {

        String tag = repository.tag;

        // requireNonNull throws when a 200 has no body.
        if (response.code() == 200 && Objects.requireNonNull(response.body()).success) {

            TransactionResponse walletResponse = response.body();
            WeakViewPresenter<WalletView> presenter = (WalletPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showWallet(walletResponse);
            }

        } else if (response.code() == 401) {

            ((WalletPresenter) listener).refreshWallet();

        } else {

            // Error bodies are parsed as SimpleResponse to get the server message; an unsuccessful
            // 200 has no error body and carries its message in the body.
            String responseMessage = response.body() != null ? response.body().responseMessage : response.message();
            try {
                // The message is chosen in this order: the error body's responseMessage, then the
                // success body's responseMessage, then the HTTP status text. A 500 with an
                // unparseable error body shows response.message(), while a 200 with success false
                // shows its own responseMessage.
                SimpleResponse errorResponse = response.errorBody() == null ? null : new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    responseMessage = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            WeakViewPresenter<WalletView> presenter = (WalletPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                Objects.requireNonNull(presenter.getView()).showApiError(responseMessage);
            }

        }

    }

    @Override
    public void onFailure(Call<TransactionResponse> call, Throwable t) {

        String tag = repository.tag;

        WeakViewPresenter<WalletView> presenter = (WalletPresenter) listener;
        // Reached only when no HTTP response arrives; the view gets showNetworkError, the same
        // call WalletPresenter makes when offline.
        if (presenter.getView() != null) {
            presenter.getView().showLoading();
            presenter.getView().showNetworkError();
        }

    }
}
