/*
 * Click handler for one choice in a report dialog: it forwards the bound post with a fixed reason
 * string to the adapter listener, then dismisses the dialog.
 */
package app.feed.postactions;

import android.app.Dialog;
import android.view.View;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedAdapter;

public class InappropriateContentListener implements View.OnClickListener {
  public final Dialog dialog;
  public final TodayFeedAdapter adapter;
  public final MyAllPost thisPost;

  public InappropriateContentListener(TodayFeedAdapter todayFeedAdapter, MyAllPost post, Dialog dialog) {
    adapter = todayFeedAdapter;
    thisPost = post;
    this.dialog = dialog;
  }
  @Override
  public void onClick(View inappropriateContent) {
    // The reason string goes to onPostSavedTo exactly as written, so editing it changes what the
    // callback receives.
    adapter.listener.onPostSavedTo(thisPost, "Inappropriate content");
    dialog.dismiss();
  }
}
