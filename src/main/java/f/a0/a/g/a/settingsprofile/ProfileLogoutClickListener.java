/*
 * Confirm handler for the logout dialog: it reads a name from the decoded token, shows the loading
 * dialog, and enqueues the logout call against the api_domain client, with LogoutCallback
 * finishing the flow. The dialog closes on every click.
 */
package f.a0.a.g.a.settingsprofile;

import android.app.Dialog;
import android.view.View;

import com.talvotra.utils.Utils;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.Settings.settings_main.ProfileSettingsFragment;

import app.data.api.ChatLogoutResponse;
import app.network.api.WakandaApi;
import app.util.NetworkUtils;
import retrofit2.Call;

public class ProfileLogoutClickListener implements View.OnClickListener {
    public final ProfileSettingsFragment fragment;
    public final Dialog dialog;

    public ProfileLogoutClickListener(ProfileSettingsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = Utils.decodedToken();
        // With no token name nothing is sent and no loading dialog appears; only the dialog
        // closes.
        if (name != null) {
            name = name.trim();
            this.fragment.activity.showLoadingDialog(fragment.activity);
            Call<ChatLogoutResponse> chatLogoutResponseCall = NetworkUtils.getClient(fragment.getString(R.string.api_domain)).create(
                            WakandaApi.class)
                    .getLogout(name);
                    chatLogoutResponseCall.enqueue(new LogoutCallback(fragment));
        }
        dialog.dismiss();
    }

}
