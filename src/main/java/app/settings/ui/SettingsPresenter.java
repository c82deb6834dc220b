/*
 * Presenter with no behavior of its own; instance holds the single copy the fragment creates.
 */
package app.settings.ui;

import app.base.ui.Presenter;
import app.base.ui.WeakViewPresenter;

public class SettingsPresenter extends WeakViewPresenter<NotificationSettingsView> implements Presenter<NotificationSettingsView> {

    public static SettingsPresenter instance;
}
