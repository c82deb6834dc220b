/*
 * Retrofit callback for the request that clears notifications, passing each outcome through the
 * notifications presenter. A 200 hands the parsed body to onNotificationsCleared, and a 401 goes
 * through the presenter's showLoading, which also calls onUnauthorized. Other statuses show an
 * error message, and a transport failure goes through showError. Every path checks that a view is
 * present, either here or inside the presenter method.
 */
package app.notifications;

import app.data.api.GenericResponse;
import app.data.api.SimpleResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationDetailCallback implements Callback<GenericResponse> {

    public final NotificationsPresenterHolder.PresenterRef presenter;

    public NotificationDetailCallback(NotificationsPresenterHolder holder, NotificationsPresenterHolder.PresenterRef presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
        // Only exactly 200 counts as success; other 2xx codes, such as 201 or 204, fall through to
        // the error branch.
        if(response.code() == 200) {
            //notifications cleared
            GenericResponse body = response.body();
            NotificationsPresenter notificationsPresenter = (NotificationsPresenter) presenter;
            if (notificationsPresenter.getView() != null) {
                notificationsPresenter.getView().showLoading();
                notificationsPresenter.getView().onNotificationsCleared(body);
            }
        }else if (response.code() == 401) {
            ((NotificationsPresenter) presenter).showLoading();
        } else {
            // Other codes read responseMessage from an error body parsed as SimpleResponse; an
            // empty or non-JSON body shows the HTTP status text.
            String message = response.message();
            try {
                SimpleResponse simpleResponse = new Gson().fromJson(response.errorBody().charStream(), SimpleResponse.class);
                if (simpleResponse != null) {
                    message = simpleResponse.responseMessage;
                }
            } catch (JsonParseException e) {
                // body is not a SimpleResponse; keep the HTTP status text
            }
            NotificationsPresenter notificationsPresenter = (NotificationsPresenter) presenter;
            if (notificationsPresenter.getView() != null) {
                notificationsPresenter.getView().showLoading();
                notificationsPresenter.getView().showErrorMessage(message);
            }
        }
    }

    /**
     * Any failure to reach the server is shown as no internet by the presenter's showError.
     */
    @Override
    public void onFailure(Call<GenericResponse> call, Throwable t) {
        ((NotificationsPresenter) presenter).showError();
    }
}
