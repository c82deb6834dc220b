/*
 * Maps a page position to a layout for enhance upgrades. Ordinals match positions, and the id is
 * not stored.
 */
package app.ui.settings.upgrade;

import com.dralelix.wakanda.R;

public enum EnhanceLayoutType {
    BLACK(0, R.layout.upgrade_enhance_pending),
    VIBRANIUM(1, R.layout.fragment_upgrade_profile_switch2);
    public int layoutRes;


    EnhanceLayoutType(int id, int resId) {
        this.layoutRes = resId;
    }
}
