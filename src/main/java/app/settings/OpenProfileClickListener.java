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
    public final UserProfilePopup profileFragment;

    public OpenProfileClickListener(UserProfilePopup profile) {
        this.profileFragment = profile;
    }

    /**
     * A group or broadcast roster opens GroupInfoActivity with its jid. A friend opens
     * UserProfileActivity with the active type, jid and blocked-me flag. Anyone else gets no new
     * screen. The popup is dismissed whenever the end is reached.
     */
    public final void onClick(View view) {
        Intent intent;
        UserProfilePopup profile = this.profileFragment;
        Roster roster = profile.roster;
        // The popup's roster must be set before a click. A null roster throws through Intrinsics.b
        // naming "roster", and each later re-read is checked the same way.
        if (roster != null) {
            if (AppUtilsKt.isRosterTypeGroupOrBroadcast(roster)) {
                intent = new Intent(profile.getContext(), GroupInfoActivity.class);
                Roster roster2 = this.profileFragment.roster;
                if (roster2 != null) {
                    profile.startActivity(intent.putExtra("roster_jid", roster2.getJid()));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("roster");
                    throw null;
                }
            } else {
                Roster roster3 = this.profileFragment.roster;
                if (roster3 != null) {
                    // isFriend is unboxed just below, so a null value cannot get past this point.
                    // The same applies to blockedMe.
                    Boolean isFriend = roster3.getIsFriend();
                    Intrinsics.checkExpressionValueIsNotNull(isFriend, "roster.isFriend");
                    if (isFriend.booleanValue()) {
                        Intent intent2 = new Intent(this.profileFragment.getContext(), UserProfileActivity.class);
                        Roster roster4 = this.profileFragment.roster;
                        if (roster4 != null) {
                            Intent intent3 = intent2.putExtra("ContusContact", roster4.getIsActiveType());
                            Roster roster5 = this.profileFragment.roster;
                            if (roster5 != null) {
                                Intent intent4 = intent3.putExtra("roster_jid", roster5.getJid());
                                Roster roster6 = this.profileFragment.roster;
                                if (roster6 != null) {
                                    Boolean blockedMe = roster6.getBlockedMe();
                                    Intrinsics.checkExpressionValueIsNotNull(blockedMe, "roster.blockedMe");
                                    this.profileFragment.startActivity(intent4.putExtra("BlockedMe", blockedMe.booleanValue()));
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
            // Dismissed also when the roster is not a friend and nothing was opened.
            this.profileFragment.dismissDialog();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("roster");
        throw null;
    }
}
