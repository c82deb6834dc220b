/*
 * Click handler bound to one post and one dialog: a click reports that post through the adapter's
 * listener, then closes the dialog.
 */
package app.feed.postactions;

import android.app.Dialog;
import android.view.View;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedAdapter;

public class DeletePostListener implements View.OnClickListener {
  public final Dialog dialog;
  public final TodayFeedAdapter adapter;
  public final MyAllPost thisPost;

  public DeletePostListener(final TodayFeedAdapter todayFeedAdapter, final MyAllPost post, Dialog dialog) {
    adapter = todayFeedAdapter;
    thisPost = post;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View deletePost) {
    // The callback runs before dismissal, so if it throws, the dialog stays open.
    adapter.listener.onPostReported(thisPost);
    dialog.dismiss();
  }
}
