package app.auth.login;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import f.t.f.k;

import g0.c0_2;
import g0.d;
import g0.f_2;

/**
 * Same flow as LoginResponseCallback, but messages are routed to showCodeError and showPhoneError
 * instead.
 */
public class LoginFailureCallback implements f_2<GenericResponse> {
    public final LoginScreenUtils screenUtils;
    /**
     * Must be a LoginFragmentPresenter; each handler casts it.
     */
    public final LoginScreenUtils.LoginListener listener;

    public LoginFailureCallback(LoginScreenUtils screenUtils, LoginScreenUtils.LoginListener listener) {
        this.screenUtils = screenUtils;
        this.listener = listener;
    }

    @Override
    public void a(d<GenericResponse> call, c0_2<GenericResponse> response) {
        // The error branch needs both response.b() false and response.a() other than 200;
        // otherwise the message comes from response.b.
        if (!response.b() && response.a() != 200) {
            final k gson = new k();
            final SimpleResponse errorResponse = gson.a
                    (response.c.charStream(), SimpleResponse.class);
            LoginFragmentPresenter presenter = (LoginFragmentPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showCodeError(errorResponse.responseMessage);
            }
        } else {
            final GenericResponse loginResponse = response.b;
            LoginFragmentPresenter presenter = (LoginFragmentPresenter) listener;
            if (presenter.getView() != null) {
                presenter.getView().showLoading();
                presenter.getView().showPhoneError(loginResponse.responseMessage);
            }
        }
    }

    /**
     * Whatever the Throwable holds, the outcome is the presenter's showRetry.
     */
    @Override
    public void a(d<GenericResponse> call, Throwable t) {
        String tag = screenUtils.tag;
        t.getMessage();
        ((LoginFragmentPresenter) listener).showRetry();
    }
}
