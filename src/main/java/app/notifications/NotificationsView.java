/*
 * Callbacks for the notifications screen, one per outcome of the list and clear requests; errors
 * from the list request also arrive through onClearError.
 */
package app.notifications;

import app.base.mvp.BaseView;
import app.data.api.GenericResponse;
import app.notification.model.NotificationItem;

import java.util.List;

public interface NotificationsView  extends BaseView {

    void onUnauthorized();

    void showNoInternet();

    void onNotificationsCleared(GenericResponse response);

    void showNotifications(List<NotificationItem> items);

    void onClearError(String message);

    void showErrorMessage(String message);
}
