/*
 * Handles the subscribe button on a feed post. A paid post with isSubscribed 0 opens the post
 * detail, and otherwise changeVisibility(post, 1) is called. An unpaid post calls changeVisibility
 * when isSubscribed is 1 and updateStatus otherwise, and its label switches to the opposite
 * action.
 */
package discover.feed;

import android.view.View;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.discover_feed.DiscoverFeedAdapter;

import app.feed.model.MyAllPost;

public class SubscribeListener implements View.OnClickListener {
    public final DiscoverFeedAdapter adapter;
    public final MyAllPost post;
    public final DiscoverFeedAdapter.ViewHolderDiscoverPost viewHolder;

    public SubscribeListener(DiscoverFeedAdapter discoverFeedAdapter, MyAllPost post, DiscoverFeedAdapter.ViewHolderDiscoverPost viewHolder) {
        this.adapter = discoverFeedAdapter;
        this.post = post;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (post.isPaid) {

            if (post.isSubscribed == 0) {
                adapter.listener.openPostDetail(post);
            } else {
                adapter.listener.changeVisibility(post, 1);
            }
        } else {
            if (post.isSubscribed == 1) {
                adapter.listener.changeVisibility(post, 1);
                // The label is set right away from the old isSubscribed value; post.isSubscribed
                // itself is not changed here.
                viewHolder.txtSubscribe.setText(adapter.context.getString(R.string.subscribe));
            } else {
                adapter.listener.updateStatus(post, 0);
                viewHolder.txtSubscribe.setText(adapter.context.getString(R.string.unsubscribe));
            }
        }
    }
}
