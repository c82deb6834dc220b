/*
 * Presenter contract for the KYC status screen, typed to StatusView, with no methods of its own.
 */
package app.kyc.status;

import app.base.ui.Presenter;

public interface StatusPresenter extends Presenter<StatusView> {



}
