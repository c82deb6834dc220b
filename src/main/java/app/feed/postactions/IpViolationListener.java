/*
 * Click handler for one report choice: it hands the bound post and a fixed reason string to the
 * adapter listener's onPostSavedTo, then closes the dialog.
 */
package app.feed.postactions;

import android.app.Dialog;
import android.view.View;

import app.feed.model.MyAllPost;

import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedAdapter;

public class IpViolationListener implements View.OnClickListener {

  public final Dialog dialog;
  public final TodayFeedAdapter adapter;
  public final MyAllPost thisPost;

  public IpViolationListener(TodayFeedAdapter todayFeedAdapter, MyAllPost thisPost, Dialog dialog) {
    adapter = todayFeedAdapter;
    this.thisPost = thisPost;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View ipViolationRights) {
    // The listener receives this literal reason text, and the dialog closes only after the
    // callback returns.
    adapter.listener.onPostSavedTo(thisPost, "IP violation rights");
    dialog.dismiss();
  }
}
