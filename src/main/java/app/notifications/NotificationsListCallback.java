/*
 * Retrofit callback that delivers the fetched notification list to the notifications view. A 200
 * passes the list found at responseBody.data to showNotifications. A 401 goes through the
 * presenter's showLoading, which also calls onUnauthorized. Other statuses report a message
 * through onClearError, and a transport failure goes through the presenter's showError.
 */
package app.notifications;

import app.data.api.SimpleResponse;
import app.notification.model.NotificationItem;
import app.notification.model.NotificationResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class NotificationsListCallback implements Callback<NotificationResponse> {

    public final NotificationsPresenterHolder.PresenterRef presenter;

    public NotificationsListCallback(NotificationsPresenterHolder holder, NotificationsPresenterHolder.PresenterRef presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
        // Only exactly 200 counts as success, so a 201 is handled as an error.
        if(response.code() == 200) {
            //show notifications
            List<NotificationItem> data = response.body().responseBody.data;
            NotificationsPresenter notificationsPresenter = (NotificationsPresenter) presenter;
            if (notificationsPresenter.getView() != null) {
                notificationsPresenter.getView().showLoading();
                notificationsPresenter.getView().showNotifications(data);
            }
        }else if (response.code() == 401) {
            ((NotificationsPresenter) presenter).showLoading();
        } else {
            // The message is responseMessage from the error body parsed as SimpleResponse. It
            // falls back to the HTTP reason phrase when parsing throws, or when an empty body
            // makes Gson return null.
            SimpleResponse simpleResponse = null;
            try {
                simpleResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            String message = simpleResponse != null ? simpleResponse.responseMessage : response.message();
            NotificationsPresenter notificationsPresenter = (NotificationsPresenter) presenter;
            if (notificationsPresenter.getView() != null) {
                notificationsPresenter.getView().showLoading();
                notificationsPresenter.getView().onClearError(message);
            }
        }
    }

    /**
     * Any failure to reach the server is shown as no internet.
     */
    @Override
    public void onFailure(Call<NotificationResponse> call, Throwable t) {
        ((NotificationsPresenter) presenter).showError();
    }
}
