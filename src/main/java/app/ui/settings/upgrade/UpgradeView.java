/*
 * View callbacks that UpgradeCallback drives: a loaded account, a message, an unauthorized
 * response, or a failed load.
 */
package app.ui.settings.upgrade;

import app.account.AccountResponse;
import app.settings2.SettingsView;

public interface UpgradeView extends SettingsView {

    void showMessage(String message);

    void onUnauthorized();

    void onUpgradeLoaded(AccountResponse response);

    void onLoadFailed();

}
