/*
 * Click handler that hands its post to the adapter's actionListener.onDeletePost, with no
 * confirmation or dialog in between.
 */
package app.settings.postfeed;

import android.view.View;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.ui.Settings.all_post_updated.AllPostFeedAdapter;

public class FeedProfileClickListener implements View.OnClickListener {
    public final AllPostFeedAdapter adapter;
    public final MyAllPost post;

    public FeedProfileClickListener(AllPostFeedAdapter adapter, MyAllPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        adapter.actionListener.onDeletePost(post);
    }
}
