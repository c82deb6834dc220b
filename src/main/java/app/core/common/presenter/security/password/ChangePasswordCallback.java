package app.core.common.presenter.security.password;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to a password reset or change: a 2xx reply goes to showResult, an error reply's
 * message to showErrorMessage, no reply to showNetworkError. Each ends the loading first.
 */
public class ChangePasswordCallback implements Callback<GenericResponse> {
    public final ChangePasswordInteractor interactor;
    public final ChangePasswordPresenter presenter;

    public ChangePasswordCallback(ChangePasswordInteractor interactor, ChangePasswordPresenter presenter) {
        this.interactor = interactor;
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.getView().hideLoading();
        if (response.isSuccessful()) {
            GenericResponse body = response.body();
            if (body == null) {
                // a 2xx reply with no body (204) is a success with no message
                body = new GenericResponse();
                body.success = true;
            }
            presenter.getView().showResult(body);
        } else {
            SimpleResponse error = null;
            try {
                error = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                // body is not a JSON message; fall back to the status message
            }
            presenter.getView().showErrorMessage(error != null ? error.responseMessage : response.message());
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            presenter.getView().showNetworkError();
        }
    }
}
