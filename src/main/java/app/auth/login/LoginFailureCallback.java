/*
 * Retrofit callback that turns a login-related GenericResponse into calls on the login view.
 * onResponse chooses between two paths. The error path prefers the server's SimpleResponse message
 * over the HTTP status text and shows it as a code error. The body path shows the body's message
 * as a phone error. onFailure asks the presenter to offer a retry. The listener must be a
 * LoginFragmentPresenter, because every path casts it.
 */
package app.auth.login;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class LoginFailureCallback implements Callback<GenericResponse> {
    public final LoginScreenUtils screenUtils;
    public final LoginScreenUtils.LoginListener listener;

    public LoginFailureCallback(LoginScreenUtils screenUtils, LoginScreenUtils.LoginListener listener) {
        this.screenUtils = screenUtils;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        // The error branch needs both response.isSuccessful() false and response.code() other than 200;
        // otherwise the message comes from response.body().
        if (!response.isSuccessful() && response.code() != 200) {
            final Gson gson = new Gson();
            // Start from the HTTP status text so that a missing or unparsable error body still
            // yields a message. A parsed SimpleResponse replaces it, while an empty error body
            // makes Gson return null and leaves the status text in place.
            String message = response.message();
            try {
                final SimpleResponse errorResponse = gson.fromJson
                        (response.errorBody().charStream(), SimpleResponse.class);
                if (errorResponse != null) {
                    message = errorResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            LoginFragmentPresenter presenter = (LoginFragmentPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showCodeError(message);
            }
        } else {
            final GenericResponse loginResponse = response.body();
            LoginFragmentPresenter presenter = (LoginFragmentPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showPhoneError(loginResponse.responseMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        String tag = screenUtils.tag;
        t.getMessage();
        ((LoginFragmentPresenter) listener).showRetry();
    }
}
