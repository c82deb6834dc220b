/*
 * Binds the security presenter's Presenter type to SecurityView, adding no methods.
 */
package app.presenter.security;

import app.base.ui.Presenter;

public interface SecurityPresenterContract extends Presenter<SecurityView> {
}
