/*
 * Click handler that only dismisses the dialog given at construction; it holds no post and calls
 * no adapter callback.
 */
package app.feed.postactions;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedAdapter;

public class CancelDialogListener implements View.OnClickListener {
  public final Dialog dialog;

  public CancelDialogListener(TodayFeedAdapter todayFeedAdapter, Dialog dialog) {

    this.dialog = dialog;
  }

  @Override
  public void onClick(View cancel) {

    dialog.dismiss();
  }
}
