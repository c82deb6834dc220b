/*
 * Receives the blocked-accounts results from the callbacks: the list body, the unblock body, and a
 * 401 signal.
 */
package app.settings.blockedaccounts;

import app.activity.ActivityResponse;
import app.activity.EmptyBodyResponse;
import app.settings2.SettingsView;

public interface BlockedAccountsView extends SettingsView {

    void showBlockedAccounts(ActivityResponse activityResponse);

    void showUnblockResult(EmptyBodyResponse emptyBodyResponse);

    void onUnauthorized();
}
