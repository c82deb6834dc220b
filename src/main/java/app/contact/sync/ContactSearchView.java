/*
 * Screen operations that the contact presenter and its callbacks call: showing synced contacts,
 * reporting login or authorization problems, and showing follow or invite results, failures and
 * error messages.
 */
package app.contact.sync;

import java.util.List;

import app.base.mvp.BaseView;
import app.post.model.SubscriptionResponse;
import app.ui.chart.model.SyncedContact;

public interface ContactSearchView extends BaseView {
    void showContacts(List<SyncedContact> contacts);
    void showUnauthorized();
    void showLoginRequired();
    void showErrorMessage(String error);
    void showInvited(SubscriptionResponse response);
    void showFollowed(SubscriptionResponse response);
    void showInviteFailed();
    void showFollowFailed();
    void showFollowError(String message);
    void showInviteError(String message);
}
