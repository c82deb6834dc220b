/*
 * Routes the reply to a bank action request to the cash pickup bank screen. A 200 shows the
 * server's responseMessage through showBankMessage, a 401 only hides the loading and progress
 * indicators, other statuses show an error text through showBankError, and a transport failure
 * shows the empty state. The listener is cast back to BankPresenter to reach its view, and nothing
 * happens once that view is gone.
 */
package app.wallet.cashpickup;

import app.base.ui.WeakViewPresenter;
import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;
import app.wallet.cashpickup.bank.BankPresenter;
import app.wallet.cashpickup.bank.BankViewCallbacks;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankActionCallback implements Callback<GenericResponse> {

    /**
     * Must be a BankPresenter at runtime; each branch casts to it and throws ClassCastException
     * otherwise.
     */
    public final CashPickupRepository.BankListener listener;

    public BankActionCallback(CashPickupRepository repository, CashPickupRepository.BankListener bankHost) {
        this.listener = bankHost;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {

        // Only exactly 200 counts as success; a 201 or 204 reaches the error branch.
        if (response.isSuccessful() && response.code() == 200) {

            String responseMessage = response.body().responseMessage;
            WeakViewPresenter presenter = (BankPresenter) this.listener;
            if (presenter.getView() != null) {
                ((BankViewCallbacks) presenter.getView()).hideLoading();
                ((BankViewCallbacks) presenter.getView()).showBankMessage(responseMessage);
            }

        } else if (response.code() == 401) {

            // On 401 no message is shown; the screen is only taken out of its busy state.
            WeakViewPresenter presenter = (BankPresenter) this.listener;
            if (presenter.getView() != null) {
                ((BankViewCallbacks) presenter.getView()).hideLoading();
                ((BankViewCallbacks) presenter.getView()).dismissProgress();
            }

        } else {

            // Keeps the HTTP reason phrase unless the error body parses as a SimpleResponse, whose
            // responseMessage then replaces it; a non-JSON body is caught below and keeps the
            // phrase.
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
            WeakViewPresenter presenter = (BankPresenter) this.listener;
            if (presenter.getView() != null) {
                ((BankViewCallbacks) presenter.getView()).hideLoading();
                ((BankViewCallbacks) presenter.getView()).showBankError(responseMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        // Network failures land on the empty state rather than on an error message.
        WeakViewPresenter presenter = (BankPresenter) this.listener;
        if (presenter.getView() != null) {
            ((BankViewCallbacks) presenter.getView()).hideLoading();
            ((BankViewCallbacks) presenter.getView()).showEmptyState();
        }
    }
}
