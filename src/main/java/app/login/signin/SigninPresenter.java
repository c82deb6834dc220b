package app.login.signin;

import app.base.ui.Presenter;

/**
 * Presenter contract for sign-in
 */
public interface SigninPresenter extends Presenter<SigninView> {


}
