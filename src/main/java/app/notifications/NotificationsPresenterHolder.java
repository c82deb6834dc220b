/*
 * Empty holder whose PresenterRef interface lets callbacks carry a notifications presenter.
 */
package app.notifications;

public class NotificationsPresenterHolder {

    public static NotificationsPresenterHolder instance;


    public interface PresenterRef {
    }

}
