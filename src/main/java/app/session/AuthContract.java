/*
 * Presenter contract whose view type is AuthView, implemented by TokenPresenter.
 */
package app.session;

import app.base.ui.Presenter;

public interface AuthContract extends Presenter<AuthView> {}
