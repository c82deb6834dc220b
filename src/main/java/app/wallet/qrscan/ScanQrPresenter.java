/*
 * Presenter contract for the ScanQrView screen, adding no methods to Presenter.
 */
package app.wallet.qrscan;

import app.base.ui.Presenter;

public interface ScanQrPresenter extends Presenter<ScanQrView> {

}
