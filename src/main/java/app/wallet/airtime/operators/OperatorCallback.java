/*
 * Turns the operators request's Retrofit result into one call on the screen behind the host
 * presenter. Success needs both isSuccessful and exactly code 200, and a 401 goes to
 * onUnauthorized. Any other response goes to onError with the message from the error body when it
 * parses as SimpleResponse, and the HTTP status text otherwise. A call that gets no response goes
 * to onNetworkFailure. Each branch casts host to OperatorPresenter, does nothing when its view is
 * gone, and otherwise hides the progress state before the result call.
 */
package app.wallet.airtime.operators;

import app.airtime.model.payment.OperatorResponse;
import app.base.ui.WeakViewPresenter;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OperatorCallback implements Callback<OperatorResponse> {

    public final OperatorRouter.Host host;

    /**
     * Only the host is kept; the router argument is not stored.
     */
    public OperatorCallback(OperatorRouter router, OperatorRouter.Host host) {
        this.host = host;
    }


    @Override
    public void onResponse(Call<OperatorResponse> call, Response<OperatorResponse> response) {
        // Another 2xx such as 204 fails this test and lands in the error branch.
        if(response.isSuccessful() && response.code() == 200) {
            OperatorResponse data = response.body();
            // The cast requires host to be an OperatorPresenter; any other Host implementation
            // throws ClassCastException here.
            WeakViewPresenter<OperatorView> presenter = (OperatorPresenter) host;
            if (presenter.getView() != null) {
                presenter.getView().hideProgress();
                presenter.getView().onOperatorsLoaded(data);
            }
        } else if(response.code() == 401) {
            WeakViewPresenter<OperatorView> presenter = (OperatorPresenter) host;
            if (presenter.getView() != null) {
                presenter.getView().hideProgress();
                presenter.getView().onUnauthorized();
            }
        }else{
            String message = response.message();
            try {
                SimpleResponse errorResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    message = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            WeakViewPresenter<OperatorView> presenter = (OperatorPresenter) host;
            if (presenter.getView() != null) {
                presenter.getView().hideProgress();
                presenter.getView().onError(message);
            }
        }
    }

    @Override
    public void onFailure(Call<OperatorResponse> call, Throwable t) {
        // Retrofit calls this when no HTTP response was obtained or processing it threw; t is not
        // passed to the view.
        WeakViewPresenter<OperatorView> presenter = (OperatorPresenter) host;
        if (presenter.getView() != null) {
            presenter.getView().hideProgress();
            presenter.getView().onNetworkFailure();
        }
    }
}
