/*
 * Shows a yes/no delete confirmation and calls the registered OnConfirmListener when the user
 * picks yes.
 */
package app.call;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.chat.ResourceIds;

public class ConfirmDialog {

    @FunctionalInterface
    public interface OnConfirmListener {
        void onConfirm();
    }

    public final Context context;
    public OnConfirmListener confirmListener;


    public ConfirmDialog(Context context) {
        this.context = context;
    }

    /**
     * Must be set before the user taps yes; with no listener, yes only dismisses the dialog.
     */
    public void setConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    /** Asks to confirm the delete; yes goes through onClick, no only closes the dialog. */
    public void showOptions() {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(ResourceIds.msg_are_you_sure_delete))
                .setPositiveButton(context.getString(ResourceIds.action_yes), this::onClick)
                .setNegativeButton(context.getString(ResourceIds.action_no), null)
                .show();
    }

    /**
     * Positive-button handler wired by method reference. The which argument is ignored, since only
     * the yes button is routed here.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
}
