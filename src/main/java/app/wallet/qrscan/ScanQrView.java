/*
 * Callbacks through which QrLookupCallback and BarcodeProcessor report a found contact, errors and
 * unauthorized replies.
 */
package app.wallet.qrscan;

import app.base.mvp.BaseView;
import app.ui.chart.model.SyncedContact;

public interface ScanQrView extends BaseView {
    void showConnectionError();
    void showErrorMessage(String error);
    void onUnauthorized();
    void showContact(SyncedContact contact);
}
