/*
 * Click listener that cancels the dialog it was given; cancel, unlike dismiss, also runs the
 * dialog's cancel listener.
 */
package app.postdetails.ui;

import android.app.Dialog;
import android.view.View;

public final class CancelDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public CancelDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
