/*
 * Opens the profile screen for the roster shown in a UserProfilePopup, then dismisses the popup.
 * Groups and broadcasts open GroupInfoActivity with the jid. Other contacts open
 * UserProfileActivity only when they are friends, passing the active type, the jid and whether
 * they blocked the user. A click on a non-friend starts nothing but still dismisses the popup. The
 * roster is read from the popup again before each use.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import com.misarel.activities.GroupInfoActivity;
import com.misarel.userprofile.UserProfileActivity;
import com.talvotra.model.Roster;

import app.util2.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listener for the clicking of the user profile.
 */
public final class OpenProfileClickListener implements View.OnClickListener {
    /**
     * The popup whose roster, context and startActivity this listener uses.
     */
    public final UserProfilePopup profileFragment;

    public OpenProfileClickListener(UserProfilePopup profile) {
        this.profileFragment = profile;
    }

    public final void onClick(View view) {
        Intent intent;
        UserProfilePopup profile = this.profileFragment;
        Roster roster = profile.roster;
        // The popup's roster must be set before a click. A null roster throws through
        // Intrinsics.throwUninitializedPropertyAccessException naming "roster", and each later
        // re-read is checked the same way.
        if (roster != null) {
            // Groups and broadcasts skip the friend check.
            if (AppUtilsKt.isRosterTypeGroupOrBroadcast(roster)) {
                intent = new Intent(profile.getContext(), GroupInfoActivity.class);
                Roster groupRoster = this.profileFragment.roster;
                if (groupRoster != null) {
                    profile.startActivity(intent.putExtra("roster_jid", groupRoster.getJid()));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("roster");
                    throw null;
                }
            } else {
                Roster friendRoster = this.profileFragment.roster;
                if (friendRoster != null) {
                    Boolean isFriend = friendRoster.getIsFriend();
                    // isFriend is a boxed Boolean; a null value throws here with "roster.isFriend"
                    // before any activity starts.
                    Intrinsics.checkExpressionValueIsNotNull(isFriend, "roster.isFriend");
                    if (isFriend.booleanValue()) {
                        Intent profileIntent = new Intent(this.profileFragment.getContext(), UserProfileActivity.class);
                        Roster activeTypeRoster = this.profileFragment.roster;
                        if (activeTypeRoster != null) {
                            // "ContusContact" carries the active type, "roster_jid" the jid, and
                            // "BlockedMe" the unboxed blocked flag.
                            Intent activeTypeIntent = profileIntent.putExtra("ContusContact", activeTypeRoster.getIsActiveType());
                            Roster jidRoster = this.profileFragment.roster;
                            if (jidRoster != null) {
                                Intent jidIntent = activeTypeIntent.putExtra("roster_jid", jidRoster.getJid());
                                Roster blockedMeRoster = this.profileFragment.roster;
                                if (blockedMeRoster != null) {
                                    Boolean blockedMe = blockedMeRoster.getBlockedMe();
                                    // A null blockedMe throws here, so the profile activity is not
                                    // started and the popup stays open.
                                    Intrinsics.checkExpressionValueIsNotNull(blockedMe, "roster.blockedMe");
                                    this.profileFragment.startActivity(jidIntent.putExtra("BlockedMe", blockedMe.booleanValue()));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("roster");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("roster");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("roster");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("roster");
                    throw null;
                }
            }
            // Reached after either branch, including a non-friend where nothing was started, so
            // the popup closes whenever no exception was thrown.
            this.profileFragment.dismissDialog();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("roster");
        throw null;
    }
}
