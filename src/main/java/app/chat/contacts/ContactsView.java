/*
 * The outcomes the sync flow reports: a network error, a server message or synced contacts.
 */
package app.chat.contacts;

import app.base.mvp.BaseView;
import app.ui.chart.model.SyncedContact;

import java.util.List;

public interface ContactsView extends BaseView {


    void showNetworkError();

    void showMessage(String message);

    void showContacts(List<SyncedContact> callback);
}
