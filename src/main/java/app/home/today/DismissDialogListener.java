/*
 * Click handler that dismisses its dialog; the adapter given to the constructor is neither stored
 * nor used, as in CancelDialogListener.
 */
package app.home.today;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.today_post.TodayAdapter;

public class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(TodayAdapter adapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
