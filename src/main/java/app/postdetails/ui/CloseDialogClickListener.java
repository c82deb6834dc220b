/*
 * Click listener that only dismisses its dialog when clicked; dismissing does not run any cancel
 * listener set on the dialog, unlike CancelDialogClickListener.
 */
package app.postdetails.ui;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.today_post_details.TodayPostDetailsFragment;

public class CloseDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public CloseDialogClickListener(TodayPostDetailsFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss(); // Dismiss the dialog
    }
}
