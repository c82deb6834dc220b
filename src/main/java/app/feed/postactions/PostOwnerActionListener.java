/*
 * Click handler that opens one of two option menus for the bound post, chosen by whether the post
 * is marked as the user's own.
 */
package app.feed.postactions;

import android.view.View;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedAdapter;

public class PostOwnerActionListener implements View.OnClickListener {

  public final TodayFeedAdapter adapter;
  public final MyAllPost thisPost;

  public PostOwnerActionListener(TodayFeedAdapter todayFeedAdapter, MyAllPost post) {
    adapter = todayFeedAdapter;
    thisPost = post;
  }

  @Override
  public void onClick(View menu_post_option) {
    // Only myPost equal to the integer 1 selects the own-post options; any other value selects the
    // general options.
    if (thisPost.myPost.equals(1)) {
      TodayFeedAdapter.showMyPostOptions(adapter, thisPost);
    } else {
      TodayFeedAdapter.showPostOptions(adapter, thisPost);
    }
  }
}
