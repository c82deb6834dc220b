/*
 * Turns the reply to ProofPresenter.uploadProof into ProofView calls. A 401 calls onUnauthorized.
 * Other error statuses call showError with the error body's responseMessage when it parses as a
 * SimpleResponse, or the HTTP reason phrase otherwise. A success passes the body to onSuccess. A
 * transport failure calls onNetworkFailure when the view is attached. The callback must be a
 * ProofPresenter, because every branch casts to it.
 */
package app.ui.proof;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProofCallback implements Callback<GenericResponse> {

    public final ProofHolder.Callback callback;
    public final ProofHolder holder;

    public ProofCallback(ProofHolder holder, ProofHolder.Callback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        if (!response.isSuccessful() && response.code() !=200) {
            // Unlike the other branches, the 401 path does not call showLoading first.
            if (response.code() == 401) {
                ProofPresenter presenter = (ProofPresenter) this.callback;
                if (presenter.getView() != null) {
                    presenter.getView().onUnauthorized();
                }
            } else {
                String responseMessage = response.message();
                try {
                    // Gson returns null for an empty error body and throws on malformed JSON; both
                    // leave the reason phrase as the message.
                    SimpleResponse result = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                    if (result != null) {
                        responseMessage = result.responseMessage;
                    }
                } catch (JsonParseException e) {
                    // body is not a SimpleResponse; keep the HTTP status text
                }
                ProofPresenter presenter = (ProofPresenter) this.callback;
                if (presenter.getView() != null) {
                    presenter.getView().showLoading();
                    presenter.getView().showError(responseMessage);
                }
            }
        } else {
            GenericResponse result = response.body();
            ProofPresenter presenter = (ProofPresenter) this.callback;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().onSuccess(result);
            }

        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        ProofPresenter presenter = (ProofPresenter) this.callback;
        if (presenter.isViewAttached()) {
            presenter.getView().showLoading();
            presenter.getView().onNetworkFailure();
        }
        t.getMessage();

    }
}
