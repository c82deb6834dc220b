/*
 * Click handler that closes the dialog it was built with when its view is tapped, and does nothing
 * else.
 */
package app.settings.postactions;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.Settings.all_post.MyAllPostAdapter;

public class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener(MyAllPostAdapter adapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
