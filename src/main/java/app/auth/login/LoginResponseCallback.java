package app.auth.login;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import f.t.f.k;

import g0.c0_2;
import g0.d;
import g0.f_2;

/**
 * Handles login data
 */
public class LoginResponseCallback implements f_2<GenericResponse> {
    /**
     * Must be a LoginFragmentPresenter, since every handler below casts it to one.
     */
    public final LoginScreenUtils.LoginListener listener;

    public LoginResponseCallback(LoginScreenUtils screenUtils, LoginScreenUtils.LoginListener listener) {

        this.listener = listener;
    }
    @Override
    public void a(d<GenericResponse> call, c0_2<GenericResponse> response) {
        // The error branch runs only when response.b() is false and response.a() is not 200; any
        // other response is read from response.b.
        if (!response.b() && response.a() != 200) {
            final k gson = new k();
            final SimpleResponse errorResponse = gson.a
                    (response.c.charStream(), SimpleResponse.class);
            LoginFragmentPresenter presenter = (LoginFragmentPresenter) listener;
            // View calls are skipped when getView() returns null, so a late response changes
            // nothing.
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showServerError(errorResponse.responseMessage);
            }
        } else {
            final GenericResponse loginResponse = response.b;
            LoginFragmentPresenter presenter = (LoginFragmentPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showEmailError(loginResponse.responseMessage);
            }
        }
    }

    /**
     * Ends in the presenter's showRetry, which does its own view check.
     */
    @Override
    public void a(d<GenericResponse> call, Throwable t) {
        ((LoginFragmentPresenter) listener).showRetry();
    }
}
