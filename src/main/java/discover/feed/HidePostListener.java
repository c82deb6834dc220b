package discover.feed;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.discover_feed.DiscoverFeedAdapter;

import app.feed.model.MyAllPost;

/**
 * Confirms the delete: asks the adapter's listener to delete the post, then closes the dialog.
 */
public class HidePostListener implements View.OnClickListener {
    public final DiscoverFeedAdapter adapter;
    public final MyAllPost post;
    public final Dialog dialog;

    public HidePostListener(DiscoverFeedAdapter discoverFeedAdapter, MyAllPost post, Dialog dialog) {
        this.adapter = discoverFeedAdapter;
        this.post = post;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.deletePost(post);
        dialog.dismiss();
    }
}
