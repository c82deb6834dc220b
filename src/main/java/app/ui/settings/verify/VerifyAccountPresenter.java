/*
 * Presenter contract for the verify-account screen; it declares no calls beyond Presenter.
 */
package app.ui.settings.verify;

import app.base.ui.Presenter;

public interface VerifyAccountPresenter extends Presenter<VerifyAccountView> {

}
