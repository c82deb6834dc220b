/*
 * Opens UserProfileImageViewActivity from a UserProfilePopup to show the full profile image. It
 * passes the name shown in the popup and the roster image string, then dismisses the popup.
 */
package app.settings;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.misarel.activities.UserProfileImageViewActivity;
import com.talvotra.model.Roster;
import com.talvotra.model.Vcard;

import app.chat.ResourceIds;
import kotlin.jvm.internal.Intrinsics;

/**
 * ClickListener to open full profile image
 */
public final class ProfileImageClickListener implements View.OnClickListener {
    /**
     * The popup that supplies the roster, the name view, the image string and startActivity.
     */
    public final UserProfilePopup profileFragment;

    public ProfileImageClickListener(UserProfilePopup profile) {
        this.profileFragment = profile;
    }

    /**
     * roster, userNameView and rosterImage must all be set. A missing one throws through
     * Intrinsics.throwUninitializedPropertyAccessException with its name.
     */
    public final void onClick(View view) {
        Intent intent;
        UserProfilePopup profile = this.profileFragment;
        Roster roster = profile.roster;
        if (roster != null) {
            Vcard vcard = roster.getVcard();
            // The roster's vcard must be non-null; otherwise this throws with "roster.vcard"
            // before any activity starts.
            Intrinsics.checkExpressionValueIsNotNull(vcard, "roster.vcard");
            CharSequence nickName = vcard.getNickName();
            if (nickName == null || nickName.length() == 0) {
                profile.getResources().getString(ResourceIds.selected_image);
            }
            Intent imageIntent = new Intent(this.profileFragment.getContext(), UserProfileImageViewActivity.class);
            TextView textView = this.profileFragment.userNameView;
            if (textView != null) {
                // The name extra is the text currently shown in the popup's name view, not a value
                // read from the vcard.
                intent = imageIntent.putExtra("GROUP_OR_USER_NAME", textView.getText());
                String rosterImage = this.profileFragment.rosterImage;
                if (rosterImage != null) {
                    profile.startActivity(intent.putExtra("PROFILE", rosterImage));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rosterImage");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvUserName");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("roster");
            throw null;
        }
        // Runs only after the activity has started; any missing value throws before this line, so
        // the popup then stays open.
        this.profileFragment.dismissDialog();
    }
}
