/*
 * Login screen presenter holding an Android Context and a view. LoginFailureCallback and
 * LoginResponseCallback both reach its showRetry when the network call fails.
 */
package app.auth.login;

import android.content.Context;

import app.base.ui.WeakViewPresenter;

/**
 * {@link LoginPresenter} implementation for login screen.
 */
public class LoginFragmentPresenter extends WeakViewPresenter<LoginView> implements LoginScreenUtils.LoginListener, LoginPresenter {

    public static LoginFragmentPresenter instance;

    public Context context;

    public LoginFragmentPresenter(Context context) {
        this.context = context;
    }

    /**
     * Does nothing when no view is attached.
     */
    public void showRetry() {
        if (getView() != null) {
            getView().showLoading();
            getView().showRetry();
        }

    }

}
