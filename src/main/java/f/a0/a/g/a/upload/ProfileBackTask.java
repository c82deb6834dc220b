/*
 * Runnable that ends a profile save: it clears the activity's profileSaved flag, dismisses its
 * loading dialog, then triggers back navigation.
 */
package f.a0.a.g.a.upload;

import com.dralelix.wakanda.ui.Settings.SettingsActivity;
import com.dralelix.wakanda.ui.Settings.profile.ProfileFragment;

public class ProfileBackTask implements Runnable {

    public final ProfileFragment profileFragment;

    public ProfileBackTask(ProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }


    @Override
    public void run() {
        SettingsActivity settingsActivity = profileFragment.activity;
        settingsActivity.profileSaved = false;
        settingsActivity.dismissLoadingDialog();
        profileFragment.activity.onBackPressed();
    }
}
