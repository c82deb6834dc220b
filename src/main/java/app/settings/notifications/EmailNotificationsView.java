/*
 * View type for the email notifications screen; adds nothing to SettingsView.
 */
package app.settings.notifications;

import app.settings2.SettingsView;

public interface EmailNotificationsView extends SettingsView{

}
