package app.contacts.sync;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Holds the one blocking progress dialog a screen shows while it signs the user in; a new
 * showProgress replaces the one still showing.
 */
public class DialogManager {
    private static DialogManager instance;

    private ProgressDialog progressDialog;

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public void showProgress(Context context, String message) {
        dismissDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
