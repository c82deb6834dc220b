/*
 * Click handler for the spam report choice: it sends the bound post and a fixed lowercase reason
 * string to onPostSavedTo, then closes the dialog.
 */
package app.feed.postactions;

import android.app.Dialog;
import android.view.View;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedAdapter;

public class SpamReportListener implements View.OnClickListener {
  public final Dialog dialog;
  public final TodayFeedAdapter adapter;
  public final MyAllPost thisPost;

  public SpamReportListener(TodayFeedAdapter todayFeedAdapter, MyAllPost post, Dialog dialog) {
    adapter = todayFeedAdapter;
    thisPost = post;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View spamReport) {
    adapter.listener.onPostSavedTo(thisPost, "spam");
    dialog.dismiss();
  }
}
