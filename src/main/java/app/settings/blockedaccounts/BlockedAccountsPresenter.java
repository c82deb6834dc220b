package app.settings.blockedaccounts;

import app.base.ui.Presenter;
import f.t.f.t_2;

/**
 * Results reach BlockedAccountsView asynchronously through the callbacks, not as return values.
 */
public interface BlockedAccountsPresenter extends Presenter<BlockedAccountsView> {

    void loadBlockedAccounts(String bearerToken);

    void unblockAccount(String bearerToken, t_2 requestParams);
}
