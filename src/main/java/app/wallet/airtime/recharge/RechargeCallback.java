/*
 * Reports the airtime payment call's outcome to the screen behind RechargePresenter. Here success
 * is any 2xx with a non-null body, whereas the operator and plan callbacks need code 200. A 401
 * goes to onUnauthorized. Any other response goes to onRechargeError, with the SimpleResponse
 * responseMessage when the error body parses and the status text otherwise. A call that gets no
 * response goes to onNetworkFailure. Each branch acts only while the presenter still holds its
 * view, and it hides the progress state first.
 */
package app.wallet.airtime.recharge;

import app.airtime.model.AirtimePayResponse;
import app.base.ui.WeakViewPresenter;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeCallback implements Callback<AirtimePayResponse> {

    public final RechargeRouter.Host host;

    public RechargeCallback(RechargeRouter router, RechargeRouter.Host host) {
        this.host = host;
    }


    @Override
    public void onResponse(Call<AirtimePayResponse> call, Response<AirtimePayResponse> response) {
        // Any 2xx with a body counts as success. A 2xx without one falls through to the error branch.
        if(response.isSuccessful() && response.body() != null) {
            AirtimePayResponse data = response.body();
            // The cast requires host to be a RechargePresenter; any other Host throws
            // ClassCastException.
            WeakViewPresenter<RechargeView> presenter = (RechargePresenter) host;
            if (presenter.getView() != null) {
                presenter.getView().hideProgress();
                presenter.getView().onRechargeSuccess(data);
            }
        } else if(response.code() == 401) {
            WeakViewPresenter<RechargeView> presenter = (RechargePresenter) host;
            if (presenter.getView() != null) {
                presenter.getView().hideProgress();
                presenter.getView().onUnauthorized();
            }
        }else{
            String message = response.message();
            try {
                // Example: a 204 without a body has no errorBody, so onRechargeError receives the
                // status text, such as "No Content".
                SimpleResponse errorResponse = response.errorBody() == null ? null : new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    message = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            WeakViewPresenter<RechargeView> presenter = (RechargePresenter) host;
            if (presenter.getView() != null) {
                presenter.getView().hideProgress();
                presenter.getView().onRechargeError(message);
            }
        }
    }

    @Override
    public void onFailure(Call<AirtimePayResponse> call, Throwable t) {
        // Reached when no HTTP response was obtained or processing it threw; the throwable is not
        // passed on.
        WeakViewPresenter<RechargeView> presenter = (RechargePresenter) host;
        if (presenter.getView() != null) {
            presenter.getView().hideProgress();
            presenter.getView().onNetworkFailure();
        }
    }
}
