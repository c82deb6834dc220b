/*
 * Delivers the reply to a payer-list request to the cash pickup provider view. A 200 passes the
 * PayerResponse to onPayersLoaded, a 401 hides loading and progress without a message, other
 * statuses show the server's error text through showError, and a transport failure shows a network
 * error. The listener is cast back to ProviderPresenter to reach its view, and each branch is
 * skipped when that view is detached.
 */
package app.wallet.cashpickup;

import app.base.ui.WeakViewPresenter;
import app.data.api.SimpleResponse;
import app.model.cashpickup.PayerResponse;
import app.ui.cashpickup.providers.ProviderPresenter;
import app.ui.cashpickup.providers.ProviderViewCallbacks;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Objects;

public class BankListCallback implements Callback<PayerResponse> {

    /**
     * Must be a ProviderPresenter at runtime; every branch casts to it and would throw
     * ClassCastException otherwise.
     */
    public final CashPickupRepository.ProviderListener listener;

    public BankListCallback(CashPickupRepository repository, CashPickupRepository.ProviderListener providerListener) {
        this.listener = providerListener;
    }

    @Override
    public void onResponse(Call<PayerResponse> call, Response<PayerResponse> response) {


        // Only exactly 200 counts as success; other 2xx codes reach the error branch.
        if (response.isSuccessful() && response.code() == 200) {
            PayerResponse body = response.body();
            WeakViewPresenter presenter = (ProviderPresenter) this.listener;
            if (presenter.getView() != null) {
                ((ProviderViewCallbacks) presenter.getView()).hideLoading();
                ((ProviderViewCallbacks) presenter.getView()).onPayersLoaded(body);
            }

        } else if (response.code() == 401) {
            // On 401 the screen leaves its busy state but shows no message.
            WeakViewPresenter presenter = (ProviderPresenter) this.listener;
            if (presenter.getView() != null) {
                ((ProviderViewCallbacks) presenter.getView()).hideLoading();
                ((ProviderViewCallbacks) Objects.requireNonNull(presenter.getView())).dismissProgress();
            }

        } else {
            // The reason phrase stays unless the error body parses as a SimpleResponse, whose
            // responseMessage then replaces it.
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
            WeakViewPresenter presenter = (ProviderPresenter) this.listener;
            if (presenter.getView() != null) {
                ((ProviderViewCallbacks) presenter.getView()).hideLoading();
                ((ProviderViewCallbacks) presenter.getView()).showError(responseMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<PayerResponse> call, Throwable t) {
        // Transport errors such as a timeout or no connection land here, with no HTTP status to
        // report.
        WeakViewPresenter presenter = (ProviderPresenter) this.listener;
        if (presenter.getView() != null) {
            ((ProviderViewCallbacks) presenter.getView()).hideLoading();
            ((ProviderViewCallbacks) presenter.getView()).showNetworkError();
        }
    }
}
