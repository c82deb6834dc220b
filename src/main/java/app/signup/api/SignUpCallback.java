package app.signup.api;

import app.auth.AuthResponse;
import app.data.api.SimpleResponse;
import app.presenter.profile.PresenterContext;
import app.signup.second.ui.SignUpSecondPresenter;

import com.dralelix.wakanda.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the register reply of sign-up step two: a 200 hands the reply (with the OTP that was
 * sent) to the screen; any other code shows the server's message; no reply shows the retry text.
 */
public class SignUpCallback implements Callback<AuthResponse> {

    public final PresenterContext holder;
    public final SignUpSecondPresenter presenter;

    public SignUpCallback(PresenterContext holder, SignUpSecondPresenter presenter) {
        this.holder = holder;
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
        if (response.code() == 200 && response.body() != null) {
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().onSignUpResult(response.body());
            }
        } else {
            String message = response.message();
            try {
                SimpleResponse error = response.errorBody() == null ? null
                        : new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (error != null) {
                    message = error.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            presenter.showError(message);
        }
    }

    @Override
    public void onFailure(Call<AuthResponse> call, Throwable throwable) {
        if (presenter.getView() != null) {
            presenter.getView().showLoading();
            presenter.getView().showConnectionError(holder.context.getString(R.string.pls_try_agian_later));
        }
    }
}
