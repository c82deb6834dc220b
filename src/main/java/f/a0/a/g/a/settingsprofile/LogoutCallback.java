/*
 * Handles the result of the logout request sent by ProfileLogoutClickListener. The loading dialog
 * is closed first on every outcome. A body with status 200 clears the login flags, ends the user
 * session and refreshes the profile through ProfileSettingsFragment.fetchProfile; status 401 only
 * refreshes; an unsuccessful or empty response, or a network failure, shows a generic error toast.
 */
package f.a0.a.g.a.settingsprofile;

import com.talvotra.utils.SharedPreferenceManager;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.settings_main.ProfileSettingsFragment;

import app.data.api.ChatLogoutResponse;
import app.base.MisaRelApplication;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogoutCallback implements Callback<ChatLogoutResponse> {
    public final ProfileSettingsFragment fragment;

    public LogoutCallback(ProfileSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ChatLogoutResponse> call, Response<ChatLogoutResponse> response) {
        fragment.activity.dismissLoadingDialog();
        // Status is read from the body, not the HTTP code, so a 2xx reply whose body carries
        // another status, for example 500, shows no toast and changes nothing.
        if (response.isSuccessful() && response.body() != null) {
            if (response.body().status == 200) {
                /* mark the user as logged out */
                SharedPreferenceManager.instance.storeBooleanInPreference("is_logged_in", false);
                SharedPreferenceManager.instance.storeBooleanInPreference("is_logout", true);
                SharedPreferenceManager.instance.storeBooleanInPreference("is_profile_logged", false);
                MisaRelApplication.Companion.disconnectUserSession();
                ProfileSettingsFragment.fetchProfile(fragment);
            } else if (response.body().status == 401) {
                ProfileSettingsFragment.fetchProfile(fragment);
            }
        } else {
            fragment.activity.showShortErrorToast(fragment.getString(R.string.something_went_wrong));
        }
    }

    /**
     * The dialog closes and an error message is shown to the user.
     */
    @Override
    public void onFailure(Call<ChatLogoutResponse> call, Throwable t) {

        /* dismiss progress activity*/
        fragment.activity.dismissLoadingDialog();
         t.getMessage();
        fragment.activity.showShortErrorToast(fragment.getString(R.string.something_went_wrong));
    }

}
