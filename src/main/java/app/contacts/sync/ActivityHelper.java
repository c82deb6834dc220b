/*
 * Holds the activity and loading dialog shared between ContactPermissionListener, which creates
 * and shows the dialog, and ContactUploadCallback, which dismisses it and reports errors through a
 * custom toast.
 */
package app.contacts.sync;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dralelix.wakanda.R;

import app.call.LoadingDialog;

public class ActivityHelper {
    public Activity activity;
    /**
     * Null until ContactPermissionListener starts an upload, then assigned from
     * LoadingDialog.getInstance().
     */
    public LoadingDialog dialog;
    public boolean showDialog = false;

    public ActivityHelper(Activity activity, boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    public void showToast(String message) {
        View layout = activity.getLayoutInflater().inflate(R.layout.toast_error_layout,
                (ViewGroup) activity.findViewById(R.id.toast_layout));

        TextView text = layout.findViewById(R.id.text);
        text.setText(message);
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public void dismissDialog() {
        // Checks each level, so a call before any upload, or a second call, does nothing.
        if(dialog != null && dialog.dialog != null && dialog.dialog.isShowing()) {
            dialog.dialog.dismiss();
        }
    }
}
