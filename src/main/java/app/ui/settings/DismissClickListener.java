/*
 * Click handler for a dialog's dismiss button. On click it closes the dialog and takes no other
 * action.
 */
package app.ui.settings;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.Settings.SettingsActivity;

public class DismissClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final Dialog dialog;

    public DismissClickListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
