/*
 * Presenter contract for the ContactPayView screen, adding no methods to Presenter.
 */
package app.wallet.paycontacts;

import app.base.ui.Presenter;

public interface ContactPayPresenter extends Presenter<ContactPayView> {

}
