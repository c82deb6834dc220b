package app.ui.voice;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.chat.StyleRes;

/**
 * Alert of the chat screens: a message with one button (DIALOG_SINGLE) or a yes/no pair
 * (DIALOG_DUAL), or a list of options. The listener hears which button or option was chosen;
 * dialogAction tells the listener what a "yes" applies to.
 */
public class ConfirmDialog {

    public enum DialogType {
        DIALOG_SINGLE,
        DIALOG_DUAL
    }

    public enum DialogAction {
        UNBLOCK,
        STATUS_BUSY,
        DELETE_CHAT
    }

    public interface Listener {
        /**
         * @param isSuccess true for the positive button, false for the negative one.
         */
        void onDialogClosed(DialogType dialogType, boolean isSuccess);

        /**
         * The index of the option tapped in a list dialog.
         */
        default void listOptionSelected(int position) {
        }
    }

    public final Context context;
    public Listener listener;
    public DialogAction dialogAction;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The negative button is shown only for DIALOG_DUAL. Either button dismisses the dialog before
     * the listener hears of it.
     */
    public void showDialog(String message, String positiveText, String negativeText, final DialogType dialogType,
                           boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleRes.AlertDialogStyle);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(positiveText, (dialog, which) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onDialogClosed(dialogType, true);
            }
        });
        if (dialogType == DialogType.DIALOG_DUAL) {
            builder.setNegativeButton(negativeText, (dialog, which) -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogClosed(dialogType, false);
                }
            });
        }
        builder.create().show();
    }

    /**
     * An empty title shows the list without a title.
     */
    public void showListDialog(String title, String[] items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleRes.AlertDialogStyle);
        if (!title.isEmpty()) {
            builder.setTitle(title);
        }
        builder.setItems(items, (dialog, which) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.listOptionSelected(which);
            }
        });
        builder.create().show();
    }
}
