package app.auth.login;

import app.base.ui.Presenter;

/**
 * Interface for presenters handling login data.
 *
 */
public interface LoginPresenter extends Presenter<LoginView> {

}
