/*
 * Click handler for the general report choice: it forwards the bound post with a fixed reason
 * string to onPostSavedTo, then dismisses the dialog.
 */
package app.feed.postactions;

import android.app.Dialog;
import android.view.View;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedAdapter;

public class ReportPostDialogListener implements View.OnClickListener {
  public final Dialog dialog;
  public final TodayFeedAdapter adapter;
  public final MyAllPost thisPost;

  public ReportPostDialogListener(final TodayFeedAdapter todayFeedAdapter, final MyAllPost post, Dialog dialog) {
    adapter = todayFeedAdapter;
    thisPost = post;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View reportUser) {
    // The literal reason is passed unchanged, and dismissal follows the callback, so a throwing
    // callback leaves the dialog open.
    adapter.listener.onPostSavedTo(thisPost, "Report");
    dialog.dismiss();
  }
}
