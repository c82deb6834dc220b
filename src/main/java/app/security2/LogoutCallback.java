/*
 * Retrofit callback for the logout request made from SecurityActivity. The loading dialog is
 * dismissed first on every outcome. A successful HTTP response whose body status is 200 clears the
 * logged-in flags, disconnects the user session and asks the activity for a new session. A body
 * status of 401 only asks for a new session. Anything else, including an HTTP error or an empty
 * body, shows a generic error toast.
 */
package app.security2;

import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.security.SecurityActivity;

import app.base.MisaRelApplication;
import app.data.api.ChatLogoutResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives logout response from the server and sends back to the activity
 */
public class LogoutCallback implements Callback<ChatLogoutResponse> {

    public final SecurityActivity activity;

    public LogoutCallback(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ChatLogoutResponse> call,
                           Response<ChatLogoutResponse> response) {

        // Dismissed before any branch, so the dialog closes whatever the result.
        activity.dismissLoadingDialog();

        // Both HTTP success and the status field inside the body are checked; a 2xx response whose
        // body status is neither 200 nor 401 still ends in the error toast.
        if (response.isSuccessful() && response.body() != null) {
            if (response.body().status == 200) {
                // The three flags mark the user as logged out: is_logged_in and is_profile_logged
                // become false, and is_logout becomes true.
                SharedPreferenceManager.instance.
                        storeBooleanInPreference("is_logged_in",
                                false);
                SharedPreferenceManager.instance.
                        storeBooleanInPreference("is_logout",
                                true);
                SharedPreferenceManager.instance
                        .storeBooleanInPreference(
                                "is_profile_logged", false);

                // The session is disconnected before requestSession, so the activity asks for a
                // new session only after the old one is cleared.
                MisaRelApplication.Companion.disconnectUserSession();
                activity.requestSession();

            } else if (response.body().status == 401) {
                // A 401 in the body skips clearing the flags and goes straight to a new session
                // request.
                activity.requestSession();
            } else {
                activity.showShortErrorToast(activity.getString(R.string.something_went_wrong));
            }
        } else {
            activity.showShortErrorToast(activity.getString(R.string.something_went_wrong));
        }
    }

    @Override
    public void onFailure(Call<ChatLogoutResponse> call, Throwable t) {
        // A network failure closes the dialog, logs the error and shows a generic error toast.
        activity.dismissLoadingDialog();
        LogMessage.e(SecurityActivity.TAG, t);
        activity.showShortErrorToast(activity.getString(R.string.something_went_wrong));
    }
}
