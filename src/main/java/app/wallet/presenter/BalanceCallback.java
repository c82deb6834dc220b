/*
 * Routes the result of a balance request to the WalletPresenter's view. A successful 200 shows the
 * balance and a 401 hands off to refreshWallet. Other failures show either a generic wallet error
 * or a server message read from the error body. The listener must be a WalletPresenter because
 * every branch casts it, and view calls are skipped when the presenter has no view.
 */
package app.wallet.presenter;

import app.base.ui.WeakViewPresenter;
import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

public class BalanceCallback implements Callback<GenericResponse> {

    public final WalletRepository.WalletRepositoryListener listener;

    public BalanceCallback(WalletRepository repository, WalletRepository.WalletRepositoryListener walletListener) {
        this.listener = walletListener;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {

        // A 200 with no body makes requireNonNull throw. A 200 whose success flag is false falls
        // through, and since Retrofit gives no error body for a 2xx, it ends in showWalletError.
        if (response.code() == 200 && Objects.requireNonNull(response.body()).success) {

            GenericResponse walletBalanceResponse = response.body();

            WeakViewPresenter<WalletView> presenter = (WalletPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showBalance(walletBalanceResponse);
            }


        } else if (response.code() == 401) {

            ((WalletPresenter) listener).refreshWallet();

        } else if (response.errorBody() == null) {

            WeakViewPresenter<WalletView> presenter = (WalletPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showWalletError();
            }

        } else {

            // Any other response with an error body is read as a SimpleResponse error body.
            String responseMessage = response.message();
            try {
                // Gson returns null for an empty error body, which leaves the HTTP status text in
                // place; a 400 whose body holds responseMessage Limit reached shows that text
                // instead.
                SimpleResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    responseMessage = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            WeakViewPresenter<WalletView> presenter = (WalletPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showErrorMessage(responseMessage);
            }

        }

    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {

        // Called when no HTTP response arrives, such as on no connection or a timeout; it shows
        // the same generic wallet error as an unsuccessful 200.
        WeakViewPresenter<WalletView> presenter = (WalletPresenter) listener;
        if (presenter.getView() != null) {
            presenter.getView().showLoading();
            presenter.getView().showWalletError();
        }

    }
}
