/*
 * Dialog option that passes its post and the reason text "report" to the adapter's
 * actionListener.onImageUploaded, then closes the dialog.
 */
package app.settings.postfeed;

import android.app.Dialog;
import android.view.View;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.ui.Settings.all_post_updated.AllPostFeedAdapter;

public class FeedReportClickListener implements View.OnClickListener {
    public final AllPostFeedAdapter adapter;
    public final MyAllPost post;
    public final Dialog dialog;

    public FeedReportClickListener(AllPostFeedAdapter adapter, MyAllPost post, Dialog dialog) {
        this.adapter = adapter;
        this.post = post;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        adapter.actionListener.onImageUploaded(post, "report");
        dialog.dismiss();
    }
}
