/*
 * Click handler that asks the adapter listener to set the opposite like state for one post.
 */
package app.home.today;

import android.view.View;

import com.dralelix.wakanda.ui.home.today_post.TodayAdapter;

import app.feed.model.MyAllPost;

public class LikeToggleListener implements View.OnClickListener {
    public final TodayAdapter adapter;
    public final MyAllPost post;

    public LikeToggleListener(TodayAdapter adapter, MyAllPost post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        String log = post.isLiked +" ";
        // isLiked is compared with the adapter's notLikedValue using equals: a match requests
        // liked true, and any other value requests false. A null isLiked throws
        // NullPointerException.
        if (!this.post.isLiked.equals(adapter.notLikedValue)) {
            this.adapter.listener.onPostLiked(post, false);
        } else {
            this.adapter.listener.onPostLiked(post, true);
        }
    }
}
