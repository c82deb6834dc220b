/*
 * Click handler bound to one post and its options dialog: a click passes the post to the adapter
 * listener's onPostEdited, then closes the dialog.
 */
package app.feed.postactions;

import android.app.Dialog;
import android.view.View;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedAdapter;

public class HidePostListener implements View.OnClickListener {
  public final Dialog dialog;
  public final TodayFeedAdapter adapter;
  public final MyAllPost thisPost;

  public HidePostListener(final TodayFeedAdapter todayFeedAdapter, final MyAllPost post, Dialog dialog) {
    adapter = todayFeedAdapter;
    thisPost = post;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View hidePost) {
    // The callback comes before dismissal, so a throwing callback leaves the dialog showing.
    adapter.listener.onPostEdited(thisPost);
    dialog.dismiss();
  }
}
