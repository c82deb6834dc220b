package app.call;

import android.content.Context;
import android.content.DialogInterface;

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
     * The dialog is dismissed before the listener runs; with no listener set, a click only
     * dismisses.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
}
