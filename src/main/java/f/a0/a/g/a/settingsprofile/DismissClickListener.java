/*
 * Click handler for a dialog button: any click dismisses the Dialog passed to the constructor,
 * with no other effect.
 */
package f.a0.a.g.a.settingsprofile;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.Settings.settings_main.ProfileSettingsFragment;

public class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissClickListener(ProfileSettingsFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
