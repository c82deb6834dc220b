/*
 * Presenter contract for authentication screens, typed to AuthView.
 */
package app.auth.contract;

import app.base.ui.Presenter;

public interface AuthPresenter extends Presenter<AuthView> {
}
