/*
 * Report row for an IP complaint: a click hands the post and the reason "IP violation rights" to
 * the adapter listener's exportPost, then closes the dialog it sits in.
 */
package discover.feed;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.discover_feed.DiscoverFeedAdapter;

import app.feed.model.MyAllPost;

public class ReportIpViolationListener implements View.OnClickListener {
    public final DiscoverFeedAdapter adapter;
    public final MyAllPost post;
    public final Dialog dialog;

    public ReportIpViolationListener(DiscoverFeedAdapter discoverFeedAdapter, MyAllPost post, Dialog dialog) {
        this.adapter = discoverFeedAdapter;
        this.post = post;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.exportPost(post, "IP violation rights");
        dialog.dismiss();
    }
}
