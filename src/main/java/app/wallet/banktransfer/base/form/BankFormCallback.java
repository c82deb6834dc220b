/*
 * Turns the reply to a bank transfer submission into calls on the form's view. A 200 shows the
 * server's message as success, a 401 shows the unauthorized state, any other status shows an error
 * message, and a transport failure shows a network error. The host is cast back to
 * BankFormPresenterImpl to reach its view, and every branch first hides the loading indicator that
 * the presenter showed before enqueuing the call. When no view is attached by the time the reply
 * arrives, nothing is shown.
 */
package app.wallet.banktransfer.base.form;

import app.base.ui.WeakViewPresenter;
import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankFormCallback implements Callback<GenericResponse> {

    /**
     * Must be a BankFormPresenterImpl at runtime; every branch casts it to that class and would
     * throw ClassCastException otherwise.
     */
    public final BankFormContext.BankFormHost host;

    public BankFormCallback(BankFormContext context, BankFormContext.BankFormHost host) {
        this.host = host;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {


        // isSuccessful covers every 2xx code, but only exactly 200 counts here, so a 201 or 204
        // falls through to the last branch and is shown as an error.
        if (response.isSuccessful() && response.code() == 200) {

            String responseMessage = response.body().responseMessage;
            WeakViewPresenter presenter = (BankFormPresenterImpl) this.host;
            // The view can be gone by the time the reply arrives; this check drops the update
            // instead of touching a detached screen.
            if (presenter.getView() != null) {
                ((BankFormView) presenter.getView()).hideLoading();
                ((BankFormView) presenter.getView()).showSuccessMessage(responseMessage);
            }

        } else if (response.code() == 401) {

            WeakViewPresenter presenter = (BankFormPresenterImpl) this.host;
            if (presenter.getView() != null) {
                ((BankFormView) presenter.getView()).hideLoading();
                ((BankFormView) presenter.getView()).showUnauthorized();
            }

        } else {

            // Starts with the HTTP reason phrase and replaces it with the error body's
            // responseMessage only when that body parses as a SimpleResponse; a non-JSON body
            // keeps the reason phrase.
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
            WeakViewPresenter presenter = (BankFormPresenterImpl) this.host;
            if (presenter.getView() != null) {
                ((BankFormView) presenter.getView()).hideLoading();
                ((BankFormView) presenter.getView()).showErrorMessage(responseMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        WeakViewPresenter presenter = (BankFormPresenterImpl) this.host;
        if (presenter.getView() != null) {
            ((BankFormView) presenter.getView()).hideLoading();
            ((BankFormView) presenter.getView()).showNetworkError();
        }
    }
}
