/*
 * Click listener that sends a report with the reason report for the shown post through the
 * fragment, then dismisses the dialog.
 */
package app.postdetails.ui;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.today_post_details.TodayPostDetailsFragment;

public class ReportPostClickListener implements View.OnClickListener {
    private final TodayPostDetailsFragment fragment;
    private final Dialog dialog;

    public ReportPostClickListener(TodayPostDetailsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int id = fragment.postDetails.id;
        // The reason string is the only difference from the spam, inappropriate and violation
        // listeners.
        fragment.reportPost(id, "report");
        dialog.dismiss();
    }
}
