/*
 * Turns the plans request's Retrofit result into one call on the screen behind PlanPresenter. Only
 * code 200 with isSuccessful counts as success, and a 401 goes to onUnauthorized. Other responses
 * go to onError with the SimpleResponse responseMessage when the error body parses, and the HTTP
 * status text otherwise. A call that gets no response goes to onNetworkFailure. Each branch first
 * checks that the view is still held and hides the progress state before the result call.
 */
package app.wallet.airtime.plans;

import app.base.ui.WeakViewPresenter;
import app.data.api.SimpleResponse;
import msisdn.recharge.MsisdnInfoResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlanCallback implements Callback<MsisdnInfoResponse> {

    public final PlanRouter.Host host;

    public PlanCallback(PlanRouter router, PlanRouter.Host host) {
        this.host = host;
    }


    @Override
    public void onResponse(Call<MsisdnInfoResponse> call, Response<MsisdnInfoResponse> response) {
        // Example: a 201 is successful in Retrofit's sense but fails the code check and goes to
        // onError.
        if(response.isSuccessful() && response.code() == 200) {
            MsisdnInfoResponse data = response.body();
            // The cast requires host to be a PlanPresenter; any other Host throws
            // ClassCastException.
            WeakViewPresenter<PlanView> presenter = (PlanPresenter) host;
            if (presenter.getView() != null) {
                presenter.getView().hideProgress();
                presenter.getView().onPlansLoaded(data);
            }
        } else if(response.code() == 401) {
            WeakViewPresenter<PlanView> presenter = (PlanPresenter) host;
            if (presenter.getView() != null) {
                presenter.getView().hideProgress();
                presenter.getView().onUnauthorized();
            }
        }else{
            String message = response.message();
            try {
                // When there is no error body, errorResponse stays null and the status text from
                // message() is reported.
                SimpleResponse errorResponse = response.errorBody() == null ? null : new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    message = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            WeakViewPresenter<PlanView> presenter = (PlanPresenter) host;
            if (presenter.getView() != null) {
                presenter.getView().hideProgress();
                presenter.getView().onError(message);
            }
        }
    }

    @Override
    public void onFailure(Call<MsisdnInfoResponse> call, Throwable t) {
        // Reached when no HTTP response was obtained or processing it threw; the throwable is
        // dropped.
        WeakViewPresenter<PlanView> presenter = (PlanPresenter) host;
        if (presenter.getView() != null) {
            presenter.getView().hideProgress();
            presenter.getView().onNetworkFailure();
        }
    }
}
