/*
 * Marker contract that ties the notifications presenter to the NotificationsView type.
 */
package app.notifications;

import app.base.ui.Presenter;

public interface NotificationsPresenterContract extends Presenter<NotificationsView>  {
}
