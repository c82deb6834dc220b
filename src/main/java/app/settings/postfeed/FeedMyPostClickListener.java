/*
 * Opens an options menu for its post, choosing the adapter's own-post menu or the general post
 * menu from the post's myPost value.
 */
package app.settings.postfeed;

import android.view.View;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.ui.Settings.all_post_updated.AllPostFeedAdapter;

public class FeedMyPostClickListener implements View.OnClickListener {
    public final AllPostFeedAdapter adapter;
    public final MyAllPost post;

    public FeedMyPostClickListener(AllPostFeedAdapter adapter, MyAllPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        // Only a myPost equal to 1 gets the own-post options; any other value takes the general
        // menu.
        if (post.myPost.equals(1)) {
            AllPostFeedAdapter.showMyPostOptions(adapter, post);
        } else {
            AllPostFeedAdapter.showPostOptions(adapter, post);
        }
    }
}
