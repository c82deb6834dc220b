/*
 * Declares the two requests the blocked-accounts screen makes, each taking a ready bearer token
 * string.
 */
package app.settings.blockedaccounts;

import app.base.ui.Presenter;
import com.google.gson.JsonObject;

public interface BlockedAccountsPresenter extends Presenter<BlockedAccountsView> {

    void loadBlockedAccounts(String bearerToken);

    void unblockAccount(String bearerToken, JsonObject requestParams);
}
