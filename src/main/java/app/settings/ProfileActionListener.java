/*
 * Opens the chat for the profile by forwarding each click to the popup's openChat; this listener
 * keeps only the popup reference.
 */
package app.settings;

import android.view.View;

/**
 * Listener for chat option in profile
 */
public final class ProfileActionListener implements View.OnClickListener {
    public final UserProfilePopup profileFragment;

    public ProfileActionListener(UserProfilePopup profile) {
        this.profileFragment = profile;
    }

    public final void onClick(View view) {
        this.profileFragment.openChat();
    }
}
