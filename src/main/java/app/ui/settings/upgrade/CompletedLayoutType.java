/*
 * Maps a page position to a layout for completed upgrades. Ordinals 0 and 1 select the two
 * layouts, and the id argument is not stored.
 */
package app.ui.settings.upgrade;

import com.dralelix.wakanda.R;

public enum CompletedLayoutType {
    BLACK(0, R.layout.upgrade_completed_adapter_view),
    VIBRANIUM(1, R.layout.fragment_upgrade_profile_switch2);
    public int layoutRes;


    CompletedLayoutType(int id, int resId) {
        this.layoutRes = resId;
    }
}
