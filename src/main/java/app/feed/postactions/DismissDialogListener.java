/*
 * Click handler whose only effect is dismissing the dialog passed at construction, which must be
 * non-null by the time of the click.
 */
package app.feed.postactions;

import android.app.Dialog;
import android.view.View;

import com.dralelix.wakanda.ui.home.today_post_updated.TodayFeedAdapter;

public class DismissDialogListener implements View.OnClickListener {
  public final Dialog dialog;

  public DismissDialogListener(final TodayFeedAdapter todayFeedAdapter, final Dialog dialog) {

    this.dialog = dialog;
  }

  @Override
  public void onClick(View cancel) {
    dialog.dismiss();
  }
}
