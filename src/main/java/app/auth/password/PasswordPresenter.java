/*
 * Presenter contract for password screens, typed to PasswordView.
 */
package app.auth.password;

import app.base.ui.Presenter;

public interface PasswordPresenter extends Presenter<PasswordView> {
}
