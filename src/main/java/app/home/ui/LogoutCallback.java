/*
 * Handles the chat logout response. The loading dialog is dismissed on every outcome, including a
 * transport failure, which shows nothing else.
 */
package app.home.ui;

import com.talvotra.utils.SharedPreferenceManager;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;

import app.base.MisaRelApplication;
import app.data.api.ChatLogoutResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogoutCallback implements Callback<ChatLogoutResponse> {
    public final HomeActivity activity;

    public LogoutCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ChatLogoutResponse> call, Response<ChatLogoutResponse> response) {
        activity.dismissLoadingDialog();
        if (response.isSuccessful() && response.body() != null) {
            // The status checked here comes from the response body, not from the HTTP code. A
            // status of 200 clears the logged-in and profile flags, sets is_logout, disconnects
            // the user session and rechecks it. A status of 401 only rechecks the session, and any
            // other body status does nothing.
            if (response.body().status == 200) {
                SharedPreferenceManager.instance.storeBooleanInPreference("is_logged_in", false);
                SharedPreferenceManager.instance.storeBooleanInPreference("is_logout", true);
                SharedPreferenceManager.instance.storeBooleanInPreference("is_profile_logged", false);

                MisaRelApplication.Companion.disconnectUserSession();
                HomeActivity.checkSession(activity);
            } else if (response.body().status == 401) {
                HomeActivity.checkSession(activity);
            }
        } else {
            // Reached for a non-2xx HTTP code or an empty body.
            activity.showShortErrorToast(activity.getString(R.string.something_went_wrong));
        }
    }

    @Override
    public void onFailure(Call<ChatLogoutResponse> call, Throwable t) {
        activity.dismissLoadingDialog();
    }
}
