/*
 * View callbacks that NameCallback invokes, one for each outcome of a name update.
 */
package f.a0.a.g.a.update;

import app.activity.ContactInfoResponse;
import app.settings2.SettingsView;

public interface NameMvpView extends SettingsView {

    void showMessage(String message);

    void onUnauthorized();

    void onUpdateFailed();

    void onNameUpdated(ContactInfoResponse responseData);

}
