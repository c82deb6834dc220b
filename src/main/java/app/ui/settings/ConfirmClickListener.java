/*
 * Click handler for a dialog's confirm button: it starts the activity's static location-settings
 * check, then dismisses the dialog.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.Settings.SettingsActivity;

public class ConfirmClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final Dialog dialog;

    public ConfirmClickListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The settings check is started before the dialog closes.
        SettingsActivity.checkLocationSettings(this.activity);
        this.dialog.dismiss();
    }
}
