/*
 * Click handler that forwards its captured post to the adapter listener's onPostDeleted, with no
 * other effect.
 */
package app.feed.postactions;

import android.view.View;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedAdapter;

public class PostShareListener implements View.OnClickListener {
  public final TodayFeedAdapter adapter;
  public final MyAllPost post;

  public PostShareListener(TodayFeedAdapter todayFeedAdapter, MyAllPost post) {
    adapter = todayFeedAdapter;
    this.post = post;
  }

  @Override
  public void onClick(View postShare) {
    adapter.listener.onPostDeleted(post);
  }
}
