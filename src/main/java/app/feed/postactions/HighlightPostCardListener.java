package app.feed.postactions;

import android.view.View;

import app.contacts.sync.CardHighlighter;

import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedAdapter;

/**
 * Shares a picture of the holder's parent card using the adapter's context. It acts on whatever
 * post that holder is bound to when clicked.
 */
public class HighlightPostCardListener implements View.OnClickListener {

  public final TodayFeedAdapter adapter;
  public final TodayFeedAdapter.ViewHolderTodayPost post;

  public HighlightPostCardListener(TodayFeedAdapter todayFeedAdapter, TodayFeedAdapter.ViewHolderTodayPost postHolder) {
    adapter = todayFeedAdapter;
    post = postHolder;
  }

  @Override
  public void onClick(View v) {
    CardHighlighter.shareScreenshot(post.parentCardView, adapter.context, true);
  }
}
