/*
 * Maps a page position to a layout for profile upgrades. The pager indexes values() by position,
 * and the id is not stored.
 */
package app.ui.settings.upgrade;

import com.dralelix.wakanda.R;

public enum ProfileLayoutType {
    BLACK(0, R.layout.fragment_upgrade_profile_switch1),
    VIBRANIUM(1, R.layout.fragment_upgrade_profile_switch2);
    public int layoutRes;


    ProfileLayoutType(int id, int resId) {
        this.layoutRes = resId;
    }
}
