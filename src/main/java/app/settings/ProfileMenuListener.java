/*
 * Starts an audio call by forwarding each click to the popup's startAudioCall; this listener keeps
 * only the popup reference.
 */
package app.settings;

import android.view.View;

public final class ProfileMenuListener implements View.OnClickListener {
    public final UserProfilePopup profileFragment;

    public ProfileMenuListener(UserProfilePopup profile) {
        this.profileFragment = profile;
    }

    public final void onClick(View view) {
        this.profileFragment.startAudioCall();
    }
}
