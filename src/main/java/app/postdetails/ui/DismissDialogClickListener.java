/*
 * Click listener that closes its dialog through dismiss, so any cancel listener on the dialog is
 * not run; the constructor keeps only the dialog.
 */
package app.postdetails.ui;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.today_post_details.TodayPostDetailsFragment;

public class DismissDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissDialogClickListener(TodayPostDetailsFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss(); // Dismiss the dialog
    }
}
