/*
 * Tap handler that dismisses the dialog given to its constructor; nothing else happens on click.
 */
package app.home.today;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.today_post.TodayAdapter;

public class TodayDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public TodayDismissListener(TodayAdapter adapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }


}
