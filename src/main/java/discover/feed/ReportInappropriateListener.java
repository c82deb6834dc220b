/*
 * Report row for a post: on click it passes the post with the reason text "Inappropriate content"
 * to the adapter listener's exportPost, then dismisses the dialog so it does not stay open.
 */
package discover.feed;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.discover_feed.DiscoverFeedAdapter;

import app.feed.model.MyAllPost;

public class ReportInappropriateListener implements View.OnClickListener {
    public final DiscoverFeedAdapter adapter;
    public final MyAllPost post;
    public final Dialog dialog;

    public ReportInappropriateListener(DiscoverFeedAdapter discoverFeedAdapter, MyAllPost post, Dialog dialog) {
        this.adapter = discoverFeedAdapter;
        this.post = post;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.exportPost(post, "Inappropriate content");
        dialog.dismiss();
    }
}
