/*
 * Presenter for EmailNotificationsView with a static slot that EmailNotificationsFragment fills on
 * first use.
 */
package app.settings.notifications;

import app.base.ui.Presenter;
import app.base.ui.WeakViewPresenter;

public class EmailSettingsPresenter extends WeakViewPresenter<EmailNotificationsView> implements Presenter<EmailNotificationsView> {

    public static EmailSettingsPresenter instance;
}
