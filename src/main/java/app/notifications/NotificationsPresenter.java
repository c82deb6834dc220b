/*
 * Presenter for the notifications screen that starts the list request and gives its callbacks two
 * shared outcome handlers. loadNotifications checks the view and the network, reads the access
 * token and queues the request. Callbacks cast their PresenterRef back to this class to reach
 * these handlers.
 */
package app.notifications;

import android.content.Context;

import app.base.ui.WeakViewPresenter;
import app.network.api2.ReactionApi;
import app.notification.model.NotificationResponse;
import app.ui.chart.UserRepository;
import app.util.NetworkUtils;

import retrofit2.Call;

import java.util.Objects;

public class NotificationsPresenter extends WeakViewPresenter<NotificationsView> implements NotificationsPresenterHolder.PresenterRef,
        NotificationsPresenterContract {

    public static NotificationsPresenter instance;

    public Context context;
    public UserRepository sessionManager;

    public String accessToken;

    public NotificationsPresenter(Context context) {

        this.context = context;
        this.sessionManager = new UserRepository(context);
    }
    /**
     * Used for 401 responses: calls the view's showLoading and then onUnauthorized, and does
     * nothing when getView() returns null.
     */
    public void showLoading() {
        if(getView() != null) {
            getView().showLoading();
            getView().onUnauthorized();
        }
    }

    public void loadNotifications() {
        if (isViewAttached()) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                //user is online, let the request flow through the network
                this.accessToken = sessionManager.getAccessToken();
                Objects.requireNonNull(getView()).hideLoading();

                // getAccessToken must return non-null for this check. With an empty token no
                // request is sent, and the view only gets the hideLoading above.
                if (!accessToken.isEmpty()) {
                    //perform network request
                    Call<NotificationResponse> call = ReactionApi.getInstance().service.getNotifications("Bearer " + accessToken);

                    // The shared holder is created on the first load and reused afterwards; the
                    // callback receives it together with this presenter.
                    if(NotificationsPresenterHolder.instance == null) {
                        NotificationsPresenterHolder.instance = new NotificationsPresenterHolder();
                    }
                    call.enqueue(new NotificationsListCallback(NotificationsPresenterHolder.instance, this));
                }
            } else {
                Objects.requireNonNull(getView()).showNoInternet();
            }
        }

    }

    /**
     * Transport-failure handler: calls showLoading and then showNoInternet, skipped when no view
     * is present.
     */
    public void showError() {
        if(getView() != null) {
            getView().showLoading();
            getView().showNoInternet();
        }
    }
}
