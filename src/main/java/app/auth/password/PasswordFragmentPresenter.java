/*
 * Password screen presenter. The password callbacks cast their listener to it and call showRetry
 * on network failure, which acts only with an attached view.
 */
package app.auth.password;

import app.base.ui.WeakViewPresenter;

/**
 * {@link PasswordPresenter} implementation for password screen.
 */
public class PasswordFragmentPresenter extends WeakViewPresenter<PasswordView> implements PasswordScreenUtils.PasswordListener, PasswordPresenter {

    public static PasswordFragmentPresenter instance;

    public void showRetry() {
        if (isViewAttached()) {
            getView().showLoading();
            getView().showRetry();
        }

    }


}
