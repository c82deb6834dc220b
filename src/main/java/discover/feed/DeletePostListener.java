package discover.feed;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.discover_feed.DiscoverFeedAdapter;

import app.feed.model.MyAllPost;

/**
 * Block row: the listener's openComments sends the block request for the post's author, then the
 * dialog closes.
 */
public class DeletePostListener implements View.OnClickListener {
    public final DiscoverFeedAdapter adapter;
    public final MyAllPost post;
    public final Dialog dialog;

    public DeletePostListener(DiscoverFeedAdapter discoverFeedAdapter, MyAllPost post, Dialog dialog) {
        this.adapter = discoverFeedAdapter;
        this.post = post;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.openComments(post);
        dialog.dismiss();
    }
}
