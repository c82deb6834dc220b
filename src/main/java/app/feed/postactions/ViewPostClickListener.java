/*
 * Click handler that hands its captured post to the adapter listener's onPostSelected when the
 * view is tapped.
 */
package app.feed.postactions;

import android.view.View;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedAdapter;

public class ViewPostClickListener implements View.OnClickListener {

  public final TodayFeedAdapter adapter;
  public final MyAllPost thisPost;

  public ViewPostClickListener(TodayFeedAdapter todayFeedAdapter, MyAllPost post) {
    adapter = todayFeedAdapter;
    thisPost = post;
  }

  @Override
  public void onClick(View v) {
    adapter.listener.onPostSelected(thisPost);
  }
}
