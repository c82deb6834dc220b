/*
 * Settings view contract for the notification settings fragment, adding nothing to SettingsView.
 */
package app.settings.ui;

public interface NotificationSettingsView extends app.settings2.SettingsView {
}
