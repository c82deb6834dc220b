/*
 * Click listener that files an inappropriate report for the shown post through the fragment's
 * reportPost, then dismisses the dialog.
 */
package app.postdetails.ui;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.today_post_details.TodayPostDetailsFragment;

public class InappropriatePostClickListener implements View.OnClickListener {
    private final TodayPostDetailsFragment fragment;
    private final Dialog dialog;

    public InappropriatePostClickListener(TodayPostDetailsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int id = fragment.postDetails.id;
        // The post is identified by its numeric id, with the reason as a fixed lowercase string.
        fragment.reportPost(id, "inappropriate");
        dialog.dismiss();
    }
}
