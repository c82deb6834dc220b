/*
 * Click handler that only dismisses the dialog given at construction, leaving the feed and its
 * posts untouched.
 */
package app.settings.postfeed;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.Settings.all_post_updated.AllPostFeedAdapter;

public class FeedCancelDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public FeedCancelDialogListener(AllPostFeedAdapter adapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
