/*
 * Retrofit callback for a login request's GenericResponse that reports each outcome to the login
 * view through a LoginFragmentPresenter. A failed HTTP status shows a server error; its text is
 * the SimpleResponse message when the error body parses, and the status text otherwise. Any other
 * response shows the body's message as an email error. A network failure leads to the presenter's
 * retry prompt.
 */
package app.auth.login;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles login data
 */
public class LoginResponseCallback implements Callback<GenericResponse> {
    public final LoginScreenUtils.LoginListener listener;

    /**
     * The screenUtils argument is accepted but not stored; only the listener is kept, and it must
     * be a LoginFragmentPresenter because every path casts it.
     */
    public LoginResponseCallback(LoginScreenUtils screenUtils, LoginScreenUtils.LoginListener listener) {

        this.listener = listener;
    }
    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        // The error branch runs only when response.isSuccessful() is false and response.code() is not 200; any
        // other response is read from response.body().
        if (!response.isSuccessful() && response.code() != 200) {
            final Gson gson = new Gson();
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
                presenter.getView().showServerError(message);
            }
        } else {
            // A successful status relies on a non-null body, since its responseMessage is read
            // whenever a view is attached.
            final GenericResponse loginResponse = response.body();
            LoginFragmentPresenter presenter = (LoginFragmentPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showEmailError(loginResponse.responseMessage);
            }
        }
    }

    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        ((LoginFragmentPresenter) listener).showRetry();
    }
}
