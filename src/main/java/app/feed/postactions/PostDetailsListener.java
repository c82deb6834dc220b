/*
 * Click handler that forwards the post it was built with to the adapter listener's onPostDeleted
 * and does nothing else.
 */
package app.feed.postactions;

import android.view.View;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedAdapter;

public class PostDetailsListener implements View.OnClickListener {
  public final TodayFeedAdapter adapter;
  public final MyAllPost thisPost;

  public PostDetailsListener(TodayFeedAdapter todayFeedAdapter, MyAllPost post) {
    adapter = todayFeedAdapter;
    thisPost = post;
  }

  @Override
  public void onClick(View postDetails) {
    adapter.listener.onPostDeleted(thisPost);
  }
}
