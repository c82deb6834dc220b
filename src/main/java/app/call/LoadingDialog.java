/*
 * Process-wide modal loading indicator: getInstance returns one shared holder, show opens a
 * non-cancelable dialog and dismiss closes it.
 */
package app.call;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;

import app.chat.LayoutRes;

import java.util.Objects;

public class LoadingDialog {

    public static LoadingDialog instance = null;

    public Dialog dialog;

    public static synchronized LoadingDialog getInstance() {
        if (instance == null) instance = new LoadingDialog();
        return instance;
    }

    public void show(Context context) {
        // A second show while one dialog is visible is ignored; otherwise a fresh Dialog is built
        // on the given context.
        if (dialog != null && dialog.isShowing()) return;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(LayoutRes.loading_view_message);
        Objects.requireNonNull(dialog.getWindow()).getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.show();
    }

    /**
     * The only way to close the dialog, since the user cannot cancel it.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

}
