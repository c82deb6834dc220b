/*
 * Starts a video call by forwarding each click to the popup's startVideoCall; this listener keeps
 * only the popup reference.
 */
package app.settings;

import android.view.View;

public final class ProfileDialogListener implements View.OnClickListener {
    public final UserProfilePopup profileFragment;

    public ProfileDialogListener(UserProfilePopup profile) {
        this.profileFragment = profile;
    }

    public final void onClick(View view) {
        this.profileFragment.startVideoCall();
    }
}
