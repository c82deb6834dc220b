/*
 * Delivers the reply to a payer-list request to the bank selection view. A 200 passes the
 * PayerResponse to showCountries, a 401 shows the unauthorized state, other statuses show the
 * server's error message, and a transport failure shows a network error. The listener is cast back
 * to BankSelectionPresenterImpl to reach its view, and every branch hides loading before showing
 * its result. When no view is attached, the update is dropped.
 */
package app.wallet.banktransfer.base.selection;

import app.base.ui.WeakViewPresenter;
import app.data.api.SimpleResponse;
import app.model.cashpickup.PayerResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankSelectionCallback implements Callback<PayerResponse> {

    public final BankSelectionHost host;
    /**
     * Must be a BankSelectionPresenterImpl at runtime; each branch casts it to that class and
     * throws ClassCastException otherwise.
     */
    public final BankSelectionHost.BankSelectionListener listener;

    public BankSelectionCallback(BankSelectionHost bankSelectionHost, BankSelectionHost.BankSelectionListener listener) {
        this.host = bankSelectionHost;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<PayerResponse> call, Response<PayerResponse> response) {

        String tag = this.host.TAG;

        // A 2xx code other than 200, such as 204, is treated as an error and reaches the last
        // branch.
        if (response.isSuccessful() && response.code() == 200) {

            PayerResponse body = response.body();
            WeakViewPresenter presenter = (BankSelectionPresenterImpl) this.listener;
            // The reply can arrive after the screen has gone; the null check skips the view calls
            // in that case.
            if (presenter.getView() != null) {
                ((BankSelectionView) presenter.getView()).hideLoading();
                ((BankSelectionView) presenter.getView()).showCountries(body);
            }

        } else if (response.code() == 401) {

            WeakViewPresenter presenter = (BankSelectionPresenterImpl) this.listener;
            if (presenter.getView() != null) {
                ((BankSelectionView) presenter.getView()).hideLoading();
                ((BankSelectionView) presenter.getView()).showUnauthorized();
            }

        } else {

            // Falls back to the HTTP reason phrase when there is no error body or when it does not
            // parse as a SimpleResponse.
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
            WeakViewPresenter presenter = (BankSelectionPresenterImpl) this.listener;
            if (presenter.getView() != null) {
                ((BankSelectionView) presenter.getView()).hideLoading();
                ((BankSelectionView) presenter.getView()).showErrorMessage(responseMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<PayerResponse> call, Throwable t) {

        String tag = this.host.TAG;

        // Reached for transport errors such as no connection or a timeout, where no HTTP status
        // exists.
        WeakViewPresenter presenter = (BankSelectionPresenterImpl) this.listener;
        if (presenter.getView() != null) {
            ((BankSelectionView) presenter.getView()).hideLoading();
            ((BankSelectionView) presenter.getView()).showNetworkError();
        }
    }
}
