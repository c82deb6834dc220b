package discover.feed;

import android.view.View;

import com.dralelix.wakanda.ui.home.discover_feed.DiscoverFeedAdapter;

import app.feed.model.MyAllPost;

/**
 * Forwards the clicked post to the listener's reportPost, which opens the post.
 */
public class SharePostListener implements View.OnClickListener {
    public final DiscoverFeedAdapter adapter;
    public final MyAllPost post;

    public SharePostListener(DiscoverFeedAdapter discoverFeedAdapter, MyAllPost post) {
        this.adapter = discoverFeedAdapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.reportPost(post);
    }
}
