/*
 * Click handler whose single effect is dismissing its dialog, the same behaviour as the cancel and
 * dismiss listeners in this package.
 */
package app.feed.postactions;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedAdapter;

public class CloseDialogListener implements View.OnClickListener {

  public final Dialog dialog;

  public CloseDialogListener(TodayFeedAdapter todayFeedAdapter, Dialog dialog) {

    this.dialog = dialog;
  }

  @Override
  public void onClick(View close) {
    dialog.dismiss();
  }
}
