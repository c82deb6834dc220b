/*
 * Routes a tap on a feed post. A paid post whose isSubscribed is 0 goes to openPostDetail, and
 * every other case, including a null isPaid, goes to openPost.
 */
package discover.feed;

import android.view.View;

import com.dralelix.wakanda.ui.home.discover_feed.DiscoverFeedAdapter;

import app.feed.model.MyAllPost;

public class PaidPostClickListener implements View.OnClickListener {
    public final DiscoverFeedAdapter adapter;
    public final MyAllPost post;

    public PaidPostClickListener(DiscoverFeedAdapter discoverFeedAdapter, MyAllPost post) {
        this.adapter = discoverFeedAdapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // isPaid is a boxed Boolean, so it is checked for null before unboxing.
        if (post.isPaid != null) {
            if (post.isPaid) {
                if (post.isSubscribed == 0) {
                    adapter.listener.openPostDetail(post);
                } else {
                    adapter.listener.openPost(post);
                }
            } else {
                adapter.listener.openPost(post);
            }
        } else {
            adapter.listener.openPost(post);
        }
    }
}
