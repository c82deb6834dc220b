/*
 * Click handler that sends the bound post to the adapter listener's onPostDeleted, matching the
 * details, follow and share listeners.
 */
package app.feed.postactions;

import android.view.View;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedAdapter;

public class PostOptionsListener implements View.OnClickListener {
  public final TodayFeedAdapter adapter;
  public final MyAllPost thisPost;

  public PostOptionsListener(TodayFeedAdapter todayFeedAdapter, MyAllPost post) {
    adapter = todayFeedAdapter;
    thisPost = post;
  }

  @Override
  public void onClick(View postOption) {
    adapter.listener.onPostDeleted(thisPost);
  }
}
