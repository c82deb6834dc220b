/*
 * Callbacks through which the contact lookup reports contacts, errors and unauthorized replies to
 * the screen.
 */
package app.wallet.paycontacts;

import app.base.mvp.BaseView;
import app.ui.chart.model.SyncedContact;

import java.util.List;

public interface ContactPayView extends BaseView {
    void showNetworkError();

    void showErrorMessage(String error);

    void onUnauthorized();

    void showContacts(List<SyncedContact> contacts);
}
